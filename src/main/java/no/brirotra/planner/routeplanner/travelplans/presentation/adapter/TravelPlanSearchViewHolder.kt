/*
 * Fills the search form at the top of the travel plan list from the presenter: the from and to
 * fields, the arrival or departure time picker, the progress indicator and the options card. bind
 * reads every value from the presenter on each call and routes taps on the fields, swap button,
 * time picker and options card back to it. Each location field goes through the same ordered
 * checks: map selection first, then the device location, then the plain description. Every branch
 * sets the text, icon and spoken description, so a reused row keeps no stale state.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.TravelPlanSearchBinding
import no.brirotra.planner.routeplanner.TimeFormatter
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.DesiredTravelDate

class TravelPlanSearchViewHolder(private val binding: TravelPlanSearchBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Removes any location icon that an earlier bind put on the field.
     */
    private fun clearDrawableLeftOnTextView(view: TextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    private fun setDrawableLeftOnTextView(view: TextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_currentloc_image_android),
                null,
                null,
                null
        )
    }

    fun bind(presenter: TravelPlanSearchContract.Presenter) {
        val context: Context = binding.root.context
        binding.fromPicker.setOnClickListener { presenter.fromLocationClicked() }
        binding.toPicker.setOnClickListener { presenter.toLocationClicked() }
        // Besides telling the presenter, a swap also records a usage-tracking event.
        binding.swapBtn.setOnClickListener {
            presenter.swapButtonClicked()
            UsageTracking.trackUXAction("RoutePlannerSwapDirection")
        }
        binding.travelTimePicker.setOnClickListener { presenter.whenTravelTimeClicked() }

        val fromLocation = presenter.fromLocation
        // Order matters: a description containing the map selection text wins even when
        // isMyLocation is set.
        when {
            fromLocation.description != null
                    && fromLocation.description.contains(context.getString(R.string.map_selection)) -> {
                clearDrawableLeftOnTextView(binding.fromPicker)
                binding.fromPicker.text = context.getString(R.string.map_choice_in_from_field)
                binding.fromPicker.contentDescription =
                    context.getString(R.string.map_search_from_field)
                        .plus(", ")
                        .plus(context.getString(R.string.map_choice_in_from_field))
            }
            // isMyLocation is compared with true, so a null value falls through to the description
            // branch.
            fromLocation.isMyLocation == true -> {
                setDrawableLeftOnTextView(binding.fromPicker)
                binding.fromPicker.text = context.getString(R.string.current_location_in_from_field)
                binding.fromPicker.contentDescription =
                    context.getString(R.string.map_search_from_field)
                        .plus(", ")
                        .plus(context.getString(R.string.current_location_in_from_field))
            }
            else -> {
                clearDrawableLeftOnTextView(binding.fromPicker)
                binding.fromPicker.text = fromLocation.description
                binding.fromPicker.contentDescription =
                    context.getString(R.string.map_search_from_field)
                        .plus(", ")
                        .plus(fromLocation.description)
            }
        }

        val toLocation = presenter.toLocation
        // The to field sets its text colour in every branch, because the empty-place branch turns
        // it gray and a reused view would otherwise keep that colour.
        when {
            toLocation.description != null
                    && toLocation.description.contains(context.getString(R.string.map_selection)) -> {
                clearDrawableLeftOnTextView(binding.toPicker)
                binding.toPicker.text = context.getString(R.string.map_choice_in_from_field)
                binding.toPicker.setTextColor(ContextCompat.getColor(context, R.color.main_dark_blue))
                binding.toPicker.contentDescription =
                    context.getString(R.string.map_search_to_field)
                        .plus(", ")
                        .plus(context.getString(R.string.map_choice_in_from_field))
            }
            toLocation.isMyLocation == true -> {
                setDrawableLeftOnTextView(binding.toPicker)
                binding.toPicker.text = context.getString(R.string.current_location_in_from_field)
                binding.toPicker.setTextColor(
                        ContextCompat.getColor(context, R.color.main_dark_blue)
                )
                binding.toPicker.contentDescription =
                    context.getString(R.string.map_search_to_field).plus(", ")
                            .plus(context.getString(R.string.current_location_in_from_field))
            }
            else -> {
                clearDrawableLeftOnTextView(binding.toPicker)
                binding.toPicker.text = toLocation.description

                // An empty destination is shown in normal weight and gray, and gets a spoken
                // prompt instead of the description.
                if (toLocation.isEmptyPlace) {
                    binding.toPicker.setTypeface(null, Typeface.NORMAL)
                    binding.toPicker.setTextColor(ContextCompat.getColor(context, R.color.text_gray))
                    binding.toPicker.contentDescription =
                        context.getString(R.string.map_search_empty_to_field)
                } else {
                    binding.toPicker.setTextColor(ContextCompat.getColor(context, R.color.main_dark_blue))
                    binding.toPicker.contentDescription =
                        context.getString(R.string.map_search_to_field)
                            .plus(", ")
                            .plus(toLocation.description)
                }
            }
        }
        // Only ARRIVAL gives the arrival title; any other value shows the departure title.
        val travelPlanTimeType = presenter.travelPlanTimeType
        val title =
            if (travelPlanTimeType === TravelPlanTimeType.ARRIVAL) {
                context.getString(R.string.arrival_time)
            } else {
                context.getString(R.string.departure_time)
            }
        // Apply the title and set the label for the travel time picker
        binding.travelTimePicker.adjustLabel(title)
        // Marks whether the picker shows the current time; it is cleared below for a chosen time
        // or arrival mode.
        var isNowSelected = true
        val travelDateTime =
                TimeFormatter(
                    context
                ).format(
                    presenter.travelDate.date
                )

        val titleAndTime = "$title $travelDateTime"
        // Only a Now date in departure mode counts as the default and gets no border. For example,
        // Now with ARRIVAL gets the blue border and isNowSelected false.
        if (presenter.travelDate is DesiredTravelDate.Now &&
                travelPlanTimeType != TravelPlanTimeType.ARRIVAL) {
            binding.travelTimePickerCard.strokeColor = Color.TRANSPARENT
        } else {
            binding.travelTimePickerCard.strokeColor =
                    ContextCompat.getColor(context, R.color.main_blue)
            isNowSelected = false
        }
        binding.travelTimePicker.setTravelDateTime(travelDateTime, isNowSelected)
        // The spoken text joins a fixed beginning, the title with the formatted time, and a fixed
        // ending.
        binding.travelTimePicker.contentDescription =
            context.getString(R.string.changing_time_description_beggining) +
                    titleAndTime +
                    context.getString(R.string.changing_time_description_end)

        // The progress bar and the search info text are always shown or hidden together.
        if (presenter.showProgressBar()) {
            binding.progressBar.visibility = View.VISIBLE
            binding.searchInfo.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.searchInfo.visibility = View.GONE
        }

        // As with the time card, a blue border marks options that differ from the defaults.
        if (presenter.isDefaultOptions) {
            binding.travelOptionsCard.strokeColor = Color.TRANSPARENT
        } else {
            binding.travelOptionsCard.strokeColor = ContextCompat.getColor(context, R.color.main_blue)
        }

        binding.travelOptionsCard.setOnClickListener { presenter.onMoreOptionsClicked() }
    }
}
