/*
 * Renders a travel plan as a vertical list of step views inside a scroll view, with header
 * controls for favorite, map, share and error reporting. setData stores the original plan and
 * places, toggles the short-transfer notice, then expands the plan with addStepForUi and passes
 * the result to drawTravelPlan, which rebuilds the container from scratch. Unless the whole plan
 * is being shown, steps up to the last passed one are hidden behind a single expand item whose
 * click sets showWholeTravelPlan and redraws. update later pushes live updates into the step views
 * already in the container.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.children
import no.brirotra.planner.databinding.TravelPlanListViewBinding
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdate
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType
import no.brirotra.planner.utils.TravelPlanDescriptionHelper
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class TravelPlanDetailsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private val binding = TravelPlanListViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)
    private val descriptionHelper = TravelPlanDescriptionHelper(context)
    private var travelInfoClickListener: TravelInfoClickListener? = null
    /**
     * True only when the container has no children at all, so an expand item on its own makes it
     * false.
     */
    val isEmpty get() = binding.container.childCount <= 0
    /**
     * These three are set by setData before any drawing; the step builders and the expand item's
     * redraw read them, so using them earlier throws for an uninitialized property.
     */
    private lateinit var fromPlace: Place
    private lateinit var toPlace: Place
    private lateinit var travelPlan: TravelPlan
    /**
     * Once the expand item sets this, nothing here clears it, so later setData calls also draw
     * every step.
     */
    private var showWholeTravelPlan = false

    init {
        binding.reportErrorButton.setOnClickListener {
            onReportErrorClicked()
        }
    }

    /**
     * The places and the unexpanded plan are stored first because drawing reads fromPlace and
     * toPlace, and the expand item redraws from the stored plan, so the plan is expanded again
     * from its source rather than expanded twice.
     */
    fun setData(travelPlan: TravelPlan, from: Place, to: Place) {
        this.fromPlace = from
        this.toPlace = to
        this.travelPlan = travelPlan

        // This reads the original plan, because the copy built by addStepForUi carries only the
        // time fields and the steps.
        setShortTransferIfNeeded(travelPlan)

        drawTravelPlan(addStepForUi(travelPlan))
    }

    fun setFavoriteButtonClickListener(listener: OnClickListener?) {
        binding.favoriteButton.setOnClickListener(listener)
    }

    fun setFavoriteButtonState(isFavorite: Boolean) {
        binding.favoriteButton.setFavoriteState(isFavorite)
    }

    fun setMapButtonClickListener(listener: OnClickListener?) {
        binding.showMapButton.showMapButtonLayout.setOnClickListener(listener)
    }

    /**
     * The listener is handed to each TravelStepView when it is built, so a listener set after
     * setData only reaches views created by the next draw.
     */
    fun setOnClickedListener(listener: TravelInfoClickListener?) {
        travelInfoClickListener = listener
    }

    fun setShareButtonClickListener(listener: OnClickListener?) {
        binding.shareButton.setOnClickListener(listener)
    }

    /**
     * A null or empty list does nothing. Each step view is checked against every update by
     * identifier against its step's callIdentifier, ignoring case, so several matching updates are
     * applied to one view in list order; views without a travel step are skipped.
     */
    fun update(updates: List<TravelPlanUpdate>?) {
        if (updates.isNullOrEmpty()) {
            return
        }

        val stepViews = findStepViews()

        for (stepView in stepViews) {
            val travelStep = stepView.travelStep ?: continue
            for (update in updates) {
                if (update.identifier.equals(travelStep.callIdentifier, ignoreCase = true)) {
                    stepView.updatePlan(update)
                }
            }
        }
    }

    /**
     * Adds an extra view after the last step that shows the destination place with the plan's
     * scheduled and expected end times, formatted by TravelPlanDescriptionHelper.
     */
    private fun addArrivalStep(travelPlan: TravelPlan, travelStep: TravelStep, stepNumber: Int) {
        val endTravelStepView = TravelStepView(context, travelStep, travelInfoClickListener, fromPlace, toPlace, stepNumber)
        endTravelStepView.bindDestination(
            toPlace,
            TravelPlanDescriptionHelper.formatTime(travelPlan.endTime),
            TravelPlanDescriptionHelper.formatTime(travelPlan.expectedEndTime),
            travelStep.type
        )
        endTravelStepView.setLargePaddingBottom()
        binding.container.addView(endTravelStepView)
    }

    private fun addDepartureStep(
        travelPlan: TravelPlan,
        travelStep: TravelStep,
        stepNumber: Int,
        currentStepNumber: Int
    ) {
        val startTravelStepView = addTravelStep(travelPlan, travelStep, stepNumber, currentStepNumber)
        startTravelStepView.setLargePaddingTop()
    }

    /**
     * The label is the readable end time of the given step, which is the latest passed one;
     * clicking it switches to showing every step and redraws.
     */
    private fun addExpandListStep(travelStep: TravelStep) {
        val expandListItem = ExpandListItem(context)
        val readableTime = descriptionHelper.getReadableTime(travelStep.endTime)
        expandListItem.bind(readableTime) {
            showWholeTravelPlan = true
            setData(travelPlan, fromPlace, toPlace)
        }
        binding.container.addView(expandListItem)
    }

    private fun addTravelStep(
        travelPlan: TravelPlan,
        travelStep: TravelStep,
        stepNumber: Int,
        currentStepNumber: Int
    ): TravelStepView {
        val travelStepView = TravelStepView(context, travelStep, travelInfoClickListener, fromPlace, toPlace, stepNumber)

        // Neighbours are looked up by index in the expanded plan, so they may be repeated route
        // entries or inserted interchange entries; a neighbour outside the list becomes null.
        var previousStep = if (stepNumber > 0) travelPlan.travelSteps[stepNumber - 1] else null
        val twoStepsBack = if (stepNumber > 1) travelPlan.travelSteps[stepNumber - 2] else null
        val nextStep = if (stepNumber < travelPlan.travelSteps.size - 1) travelPlan.travelSteps[stepNumber + 1] else null

        // The first visible step right after the hidden passed steps is bound with no previous
        // step, so it is drawn as a start; e.g. with currentStepNumber 2 the step at index 3 gets
        // a null previous step.
        if (stepNumber == currentStepNumber + 1) {
            previousStep = null
        }

        travelStepView.bind(previousStep, travelStep, nextStep, travelPlan, twoStepsBack)

        // Falls back to the origin description when no previous step was bound and the stop exists
        // but has no description.
        if (isFirstStepAndHasNoUsefulStopInformation(travelStep, previousStep)) {
            travelStepView.setStopName(fromPlace.description)
        }

        binding.container.addView(travelStepView)
        return travelStepView
    }

    private fun drawTravelPlan(travelPlan: TravelPlan) {
        // Clearing first keeps repeated setData calls and the expand click from stacking views.
        binding.container.removeAllViews()

        var foundFutureStep = false
        val numberOfSteps = travelPlan.travelSteps.size

        // Scans from the end and stops at the latest passed step, so at most one expand item is
        // added, and it becomes the first child of the emptied container.
        for (i in numberOfSteps - 1 downTo 0) {
            val travelStep = travelPlan.travelSteps[i]

            if (travelStep.hasPassed() && !showWholeTravelPlan) {
                addExpandListStep(travelStep)
                break
            }
        }

        // Ends as the highest index whose step has passed, or -1 when none has passed or the whole
        // plan is shown; steps at or below it are not drawn. E.g. if indices 0 and 1 have passed
        // it is 1, and drawing starts at index 2.
        var currentStepNumber = -1

        if (!showWholeTravelPlan) {
            for (i in 0 until numberOfSteps) {
                if (travelPlan.travelSteps[i].hasPassed()) {
                    currentStepNumber = i
                }
            }
        }

        var previousStep: TravelStep? = null
        var hasShownDestination = false

        for (stepNumber in 0 until numberOfSteps) {
            val isFirstStep = stepNumber == 0
            val isLastStep = stepNumber == numberOfSteps - 1
            val travelStep = travelPlan.travelSteps[stepNumber]
            val nextStep = if (!isLastStep) travelPlan.travelSteps[stepNumber + 1] else null

            if (stepNumber > currentStepNumber || showWholeTravelPlan) {
                // When the first entry still to be drawn equals the next entry, as the doubled
                // route stops from addStepForUi do, that first copy is skipped once so the
                // following copy is drawn; after anything has been drawn, or when the whole plan
                // is shown, repeats are drawn as they come.
                if (!showWholeTravelPlan && nextStep != null && travelStep == nextStep && !foundFutureStep && !hasShownDestination) {
                    foundFutureStep = true
                    previousStep = null
                } else {
                    previousStep = travelStep
                }

                // If we have a travel step to display
                if (previousStep != null) {
                    // Only index 0 gets the departure padding, so a list that starts after hidden
                    // passed steps uses plain step views.
                    if (isFirstStep) {
                        addDepartureStep(travelPlan, previousStep, stepNumber, currentStepNumber)
                    } else {
                        addTravelStep(travelPlan, previousStep, stepNumber, currentStepNumber)
                    }

                    // The arrival view is added only when the last entry itself is drawn; if every
                    // step has passed, only the expand item is shown.
                    if (isLastStep) {
                        addArrivalStep(travelPlan, previousStep, stepNumber)
                    }

                    hasShownDestination = true
                }
            }
        }
    }

    private fun findStepViews(): List<TravelStepView> {
        val stepViews = mutableListOf<TravelStepView>()

        // Expand items and any other children are filtered out, so only step views receive
        // updates.
        for (view in binding.container.children) {
            if (view is TravelStepView) {
                stepViews.add(view)
            }
        }

        return stepViews
    }

    /**
     * True when no previous step was bound, which holds for index 0 and for the first step after
     * hidden passed steps, and the step has a stop without a description.
     */
    private fun isFirstStepAndHasNoUsefulStopInformation(travelStep: TravelStep, previousStep: TravelStep?): Boolean {
        val stop = travelStep.stop
        return previousStep == null && stop != null && stop.description == null
    }

    /**
     * Opens a fixed web page through an ACTION_VIEW intent started from this view's context.
     */
    private fun onReportErrorClicked() {
        val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.transit.example/feilreisesok"))
        context.startActivity(launchBrowser)
    }

    private fun setShortTransferIfNeeded(travelPlan: TravelPlan) {
        when {
            travelPlan.shortTransferTime -> binding.shortTransfer.setVisible()
            else -> binding.shortTransfer.setGone()
        }
    }

    companion object {
        /**
         * Builds a display copy of the plan in which route stops can repeat and interchange
         * entries are inserted; the input plan is not modified, and it is returned as is when it
         * has no step list.
         */
        fun addStepForUi(travelPlan: TravelPlan): TravelPlan {
            if (travelPlan.travelSteps == null) {
                return travelPlan
            }

            val travelSteps = ArrayList(travelPlan.travelSteps)
            val shownStops = mutableListOf<TravelStep>()
            val numberOfSteps = travelSteps.size

            // True from a toInterchange step until the next fromInterchange step; in that stretch
            // a step is added only if it and the step before it are both routes.
            var isWalking = false

            for (stepNumber in 0 until numberOfSteps) {
                val previousStep = if (stepNumber > 0) {
                    travelSteps[stepNumber - 1]
                } else {
                    null
                }

                val travelStep = travelSteps[stepNumber]

                if (travelStep.fromInterchange) {
                    isWalking = false
                }

                val bothPreviousAndCurrentIsRoute = previousStep != null &&
                        travelStep.type == TravelStepType.ROUTE &&
                        previousStep.type == TravelStepType.ROUTE

                when {
                    // For route, add that stop two times. Once for departure, once for arrival. Only add this stop once.
                    bothPreviousAndCurrentIsRoute -> {
                        // E.g. ROUTE A, ROUTE B, ROUTE C becomes A, B, B, C, C, since the first
                        // step has no previous step and is added once.
                        if (!shownStops.contains(travelStep)) {
                            shownStops.add(travelStep)
                            shownStops.add(travelStep)
                        }
                    }

                    // If this was a walking road or it is an interchange, skip those stops
                    !isWalking -> {
                        shownStops.add(travelStep)
                    }
                }

                // The inserted INTERCHANGE entry takes this step's end time and the next step's
                // stop, so a toInterchange step needs a following step; walking mode starts after
                // it.
                if (travelStep.toInterchange) {
                    val interchange = TravelStep()
                    interchange.type = TravelStepType.INTERCHANGE
                    interchange.endTime = travelStep.endTime
                    interchange.stop = travelSteps[stepNumber + 1].stop
                    shownStops.add(interchange)

                    isWalking = true
                }
            }


            // The copy carries only the scheduled and expected start and end times plus the new
            // step list; other fields such as shortTransferTime keep whatever TravelPlan() gives
            // them.
            val newTravelPlan = TravelPlan()
            newTravelPlan.endTime = travelPlan.endTime
            newTravelPlan.startTime = travelPlan.startTime
            newTravelPlan.expectedStartTime = travelPlan.expectedStartTime
            newTravelPlan.expectedEndTime = travelPlan.expectedEndTime
            newTravelPlan.travelSteps = shownStops
            return newTravelPlan
        }
    }
}
