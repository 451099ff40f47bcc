/*
 * Fills one list row with a travel plan: the occupancy badge, a message banner, the time and
 * duration line, one view per travel step and a spoken summary of the card. bind calls
 * showOccupancy and showMessages for every plan. Only for a valid plan does it then build the step
 * views and the card description, which folds in the occupancy description, the notes flag and the
 * booking date. The holder is reused for other plans, so each branch sets or clears every view it
 * touches.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.databinding.TravelPlanItemBinding
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType
import no.brirotra.planner.routeplanner.travelplans.presentation.TravelPlanItemClickedCallback
import no.brirotra.planner.routeplanner.travelplans.presentation.view.TravelSelectorStepView
import no.brirotra.planner.routeplanner.travelplans.presentation.view.TravelStepsWithInterchangeView
import no.brirotra.planner.utils.BrirotraDateUtils
import no.brirotra.planner.utils.TravelPlanDescriptionHelper
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class TravelPlanItemViewHolder(private val binding: TravelPlanItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    private var travelPlan: TravelPlan? = null

    /**
     * Turns steps into views, merging each toInterchange step with the next fromInterchange step
     * into one TravelStepsWithInterchangeView. Example with steps walk, B (toInterchange), C
     * (fromInterchange), bus: walk gets a single view flagged first with left padding. B is held
     * and gets no view. C emits one combined view for B and C and clears the hold. bus gets a
     * single view flagged last, giving three views.
     */
    private fun buildListOfViews(listOfTravelSteps: List<TravelStep>): List<ViewGroup> {
        val lastIndex = listOfTravelSteps.lastIndex
        val listOfViews: MutableList<ViewGroup> = ArrayList()
        // Holds a toInterchange step until its partner arrives; while it is non-null, steps that
        // are neither kind of interchange produce no view.
        var firstCurrentTravelStep: TravelStep? = null
        // Stays true until a view is actually emitted, so the left padding lands on the first view
        // added even when the list opens with an interchange pair.
        var isFirst = true
        for ((index, travelStep) in listOfTravelSteps.withIndex()) {
            val travelSelectorStepView =
                when {
                    travelStep.toInterchange -> {
                        firstCurrentTravelStep = travelStep
                        null
                    }
                    travelStep.fromInterchange && firstCurrentTravelStep != null -> {
                        TravelStepsWithInterchangeView(binding.root.context).apply {
                            setTravelSteps(firstCurrentTravelStep, travelStep)
                            firstCurrentTravelStep = null
                        }
                    }
                    // A fromInterchange step with nothing held also reaches this branch and is
                    // shown alone; index == lastIndex flags the final step even if earlier steps
                    // were merged.
                    notCurrentlyBuildingAnInterchange(firstCurrentTravelStep) -> {
                        TravelSelectorStepView(binding.root.context).apply {
                            setTravelStep(travelStep, isFirst, index == lastIndex)
                        }
                    }
                    else -> {
                        null
                    }
                }
            // Not important for accessibility; the description is added in code instead
            travelSelectorStepView?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Checked after the when, so a hold started by this step skips the padding; a merged
            // view clears the hold inside apply and so qualifies.
            if (isFirst && firstCurrentTravelStep == null) {
                // Add padding left to first icon
                travelSelectorStepView?.setPadding(
                    travelSelectorStepView.context.resources.getDimensionPixelSize(R.dimen.margin_large),
                    0,
                    0,
                    0
                )
                isFirst = false
            }
            travelSelectorStepView?.let { listOfViews.add(it) }
        }
        return listOfViews
    }

    private fun notCurrentlyBuildingAnInterchange(firstCurrentTravelStep: TravelStep?) =
        firstCurrentTravelStep == null

    /**
     * True when any step has a non-empty notes value; bind uses it for both the footnotes view and
     * the card description.
     */
    private fun checkIfNotesExist(listOfTravelSteps: List<TravelStep>): Boolean =
        listOfTravelSteps.any { !it.notes.isNullOrEmpty() }

    /**
     * Requires a non-empty list. With one message its shortMessage is shown, and a null one throws
     * at the !! assertion. With two or more, a generic several-messages text is used.
     */
    private fun getMessageContainerText(listOfMessages: List<Message>): String =
        if (listOfMessages.size > 1) {
            binding.root.context.getString(R.string.several_messages_notification)
        } else {
            listOfMessages[0].shortMessage!!
        }

    private fun setDrawableLeftOnTextView(view: TextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(binding.root.context, R.drawable.ic_currentloc_image_plain),
            null,
            null,
            null
        )
        view.compoundDrawablePadding =
            binding.root.resources.getDimensionPixelSize(R.dimen.margin_small)
    }

    private fun setTravelSteps(listOfTravelSteps: List<TravelStep>) {
        binding.travelItemsContainer.removeAllViews()
        val listOfViews: List<ViewGroup> = buildListOfViews(listOfTravelSteps)
        for (view in listOfViews) {
            binding.travelItemsContainer.addView(view)
        }
    }

    /**
     * Gathers the messages of all steps in step order. If any exist, the banner shows them and a
     * tap passes the whole list on; otherwise the banner is hidden so a reused row drops an
     * earlier plan's banner.
     */
    private fun showMessages(
        travelPlan: TravelPlan,
        travelPlanItemClickedCallback: TravelPlanItemClickedCallback?,
        travelPlanDescriptionHelper: TravelPlanDescriptionHelper
    ) {
        val listOfMessages: MutableList<Message> = ArrayList()
        travelPlan.travelSteps?.forEach {
            if (!it.messages.isNullOrEmpty()) {
                listOfMessages.addAll(it.messages)
            }
        }
        when {
            listOfMessages.isNotEmpty() -> {
                binding.messageContainer.visibility = View.VISIBLE
                with(binding) {
                    message.text = getMessageContainerText(listOfMessages)
                    messageContainer.setOnClickListener {
                        travelPlanItemClickedCallback?.onMessageListClicked(listOfMessages)
                    }
                    // Built from the same text as the visible banner, so screen readers hear what
                    // is shown.
                    message.contentDescription =
                        travelPlanDescriptionHelper.buildMessagesDescription(
                            getMessageContainerText(listOfMessages)
                        )
                }
            }
            else -> {
                binding.messageContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the first ROUTE step that has occupancy data in the badge and returns the badge's
     * description for the card summary; with no such step the badge is hidden and null is
     * returned.
     */
    private fun showOccupancy(
        travelPlan: TravelPlan,
        travelPlanItemClickedCallback: TravelPlanItemClickedCallback?
    ): String? {
        val occupancyStep = travelPlan
            .travelSteps
            .firstOrNull { it.occupancy != null && it.type == TravelStepType.ROUTE }
        return if (occupancyStep != null) {
            binding.occupancyView.visibility = View.VISIBLE
            binding.occupancyView.bind(occupancyStep)
            binding.occupancyView.setOnClickListener {
                travelPlanItemClickedCallback?.onOccupancyClicked()
            }
            binding.occupancyView.occupancyDescription
        } else {
            binding.occupancyView.visibility = View.GONE
            null
        }
    }

    /**
     * Rebinds the whole row for one plan; travelCount is used only in the card's content
     * description.
     */
    fun bind(
        travelPlan: TravelPlan,
        helper: TravelPlanDescriptionHelper,
        callback: TravelPlanSelectedCallback,
        travelPlanItemClickedCallback: TravelPlanItemClickedCallback?,
        travelCount: Int
    ) {
        this.travelPlan = travelPlan
        binding.travelRouteFromToContainerCard
            .setOnClickListener { callback.onTravelPlanSelected(travelPlan) }
        binding.travelItemsContainer
            .setOnClickListener { callback.onTravelPlanSelected(travelPlan) }

        // Runs before the validity check, so the occupancy badge and message banner are updated
        // for invalid plans too.
        val occupancyDescription =
            showOccupancy(travelPlan, travelPlanItemClickedCallback)

        showMessages(
            travelPlan,
            travelPlanItemClickedCallback,
            helper
        )

        if (travelPlan.isValid) {
            // Wraps the duration text from the helper in parentheses.
            binding.durationView.text =
                String.format("(" + helper.getDuration(travelPlan, true) + ")")
            // Stays null unless the plan has booking arrangements, so for other plans the combined
            // description has no start date.
            var fromToTimeViewContentDescription: String? = null
            when {
                // Booking plans show a short notice with an icon instead of the time span; the
                // start date goes to bookingText, and the same text is reused for the spoken
                // description.
                travelPlan.hasBookingArrangements() -> {
                    binding.fromToTimeView.text =
                        binding.root.context.getString(R.string.booking_arrangements_short_description)
                    setDrawableLeftOnTextView(binding.fromToTimeView)
                    val formattedStartDate = BrirotraDateUtils.toDisplayDate(travelPlan.startTime)
                    fromToTimeViewContentDescription =
                        binding.root.context.getString(
                            R.string.date_from,
                            formattedStartDate
                        )
                    binding.bookingText.text = fromToTimeViewContentDescription
                    binding.bookingText.setVisible()
                }
                else -> {
                    // Clears any icon left by a booking plan bound earlier to this reused holder.
                    binding.fromToTimeView
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    binding.bookingText.setGone()
                    binding.fromToTimeView.text = helper
                        .getFormattedTravelTimeSpannable(
                            travelPlan,
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.main_blue
                            )
                        )
                }
            }
            val listOfTravelSteps = travelPlan.travelSteps
            setTravelSteps(listOfTravelSteps)

            val doNotesExist = checkIfNotesExist(travelPlan.travelSteps)

            // Merges the notes flag, occupancy description and booking date text into the extra
            // part of the card description; a part is null when the plan has no occupancy step or
            // no booking.
            val combinedExtraViewsDescription =
                helper.combineExtraViewsDescriptions(
                    doNotesExist,
                    occupancyDescription,
                    fromToTimeViewContentDescription
                )

            binding.travelRouteFromToContainerCard.contentDescription =
                helper.getContentDescription(
                    binding.root.context,
                    travelPlan,
                    travelCount,
                    combinedExtraViewsDescription
                )

            binding.footnotesView.visibility = if (doNotesExist) View.VISIBLE else View.GONE
        } else {
            // An invalid plan gets no steps, times or description, and each view is cleared
            // because it may still show a plan bound earlier.
            binding.durationView.text = ""
            binding.fromToTimeView.text = ""
            binding.fromToTimeView
                .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.bookingText.setGone()
            binding.travelItemsContainer.removeAllViews()
            binding.footnotesView.visibility = View.GONE
            binding.travelRouteFromToContainerCard.contentDescription = null
        }
    }
}
