/*
 * Header of the departure sheet. It inflates its layout once, and bind fills in the stop,
 * platform, route direction and timetable button. bindPassingTimes then rebuilds the row of
 * selectable times and overwrites the stop description and platform with the selected time's
 * values. A click on a time goes to the Callback stored by bind, so bind must run first or those
 * clicks are dropped. An error hides the row of times, and loading makes it invisible.
 */
package no.brirotra.planner.map.bottomsheets.presentation.departure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import no.brirotra.planner.R
import no.brirotra.planner.databinding.BottomSheetDepartureHeaderBinding
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setInvisible
import no.brirotra.planner.utils.setVisible

class DepartureDetailsBottomSheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: BottomSheetDepartureHeaderBinding
    /**
     * Set by bind; until then, clicks on times reach no one.
     */
    private var callback: Callback? = null

    interface Callback {
        fun onPassingTimeClick(stopPassingTime: StopPassingTime)

        fun onTimeTableClick(stop: Stop, routeDirection: RouteDirection)
    }

    init {
        val inflater = LayoutInflater.from(rootView.context)

        binding = BottomSheetDepartureHeaderBinding.inflate(inflater, this, true)
    }

    fun bind(stop: Stop, routeDirection: RouteDirection, callback: Callback) {
        this.callback = callback
        binding.stopDescriptionView.text = context.getString(R.string.stop_description, stop.description)
        // A null or blank platform hides the platform view so it takes no space.
        if (stop.platform.isNullOrBlank().not()) {
            binding.platformView.setPlatform(stop.platform)
            binding.platformView.setVisible()
        } else {
            binding.platformView.setGone()
        }

        binding.routeDirectionHeaderView.bind(routeDirection)
        binding.timetableButton.setOnClickListener {
            callback.onTimeTableClick(stop, routeDirection)
        }
        // Resets the row of times to its start each time a departure is bound.
        binding.horizontalScrollView.fullScroll(View.FOCUS_LEFT)
    }

    fun bindPassingTimes(
        passingTimes: List<StopPassingTime>,
        selectedPassingTime: StopPassingTime,
    ) {
        updateHeaderDetailsWithPassingTime(selectedPassingTime)

        // Old rows are removed so that repeated calls don't stack the times.
        binding.passingTimesList.removeAllViews()
        passingTimes.forEach { passingTime ->
            SelectablePassingTimeView(context).apply {
                // Only the row whose trip id matches the selection is marked selected, and its
                // click hands the time back through the callback.
                bind(
                    passingTime = passingTime,
                    isSelected = passingTime.tripId == selectedPassingTime.tripId,
                ) { updatedPassingTime ->
                    callback?.onPassingTimeClick(updatedPassingTime as StopPassingTime)
                }
            }.also { passingTimeView ->
                binding.passingTimesList.addView(passingTimeView)
            }
        }
        binding.passingTimesList.setVisible()
    }

    private fun updateHeaderDetailsWithPassingTime(selectedPassingTime: StopPassingTime) {
        binding.stopDescriptionView.text =
            context.getString(R.string.stop_description, selectedPassingTime.stopDescription)
        if (selectedPassingTime.platform.isNullOrBlank().not()) {
            binding.platformView.setPlatform(selectedPassingTime.platform)
            binding.platformView.setVisible()
        } else {
            binding.platformView.setGone()
        }
    }

    fun getBottomSheetPeekHeight(): Int {
        // Peek height is the header minus the scrollable row of times, so the collapsed sheet
        // shows the stop details without the times.
        return binding.root.height - binding.horizontalScrollView.height
    }

    fun showErrorState() {
        binding.passingTimesList.setGone()
    }

    fun showLoadingState() {
        // Invisible rather than gone, so the row keeps its height while loading.
        binding.passingTimesList.setInvisible()
    }
}
