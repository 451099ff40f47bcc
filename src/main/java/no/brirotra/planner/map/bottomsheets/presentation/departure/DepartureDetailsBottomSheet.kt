/*
 * Shows one departure's details in a map bottom sheet. bind sets up the header, the stop list
 * adapter and the service message, and setData then feeds in passing times as they load. Each
 * loaded list keeps the selected trip id or picks a new one, and setPassingTimes pushes that
 * trip's times, footnote and intermediate stops into the header and the list. Clicks on a time, a
 * stop or the timetable button go to the Callback and are logged with UsageTracking.
 * setInitialBehaviour must run before any click, since callback is lateinit, and the selected trip
 * id survives saving and restoring instance state.
 */
package no.brirotra.planner.map.bottomsheets.presentation.departure

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet

import androidx.core.os.bundleOf

import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheetView
import no.brirotra.planner.map.bottomsheets.presentation.pathstoplist.PathStopListAdapter
import no.brirotra.planner.map.bottomsheets.presentation.pathstoplist.PathStopListItem
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop
import no.brirotra.planner.utils.DataWrapper

class DepartureDetailsBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MapBottomSheetView(context, attrs, defStyleAttr), DepartureDetailsBottomSheetHeaderView.Callback {

    private val header = DepartureDetailsBottomSheetHeaderView(context)
    private lateinit var callback: Callback
    /**
     * Last list given to setPassingTimes, which re-uses it when a different time is selected.
     */
    private var stopPassingTimes: List<StopPassingTime> = listOf()
    private var pathStopListAdapter: PathStopListAdapter? = null
    private var onFootnoteClicked: (() -> Unit)? = null
    /**
     * Trip id of the highlighted passing time. It is kept across a reload while the trip is still
     * in the list; otherwise it moves to the first entry.
     */
    var selectedTripId: String? = null
        private set

    interface Callback : DepartureDetailsBottomSheetHeaderView.Callback, MapBottomSheetView.Callback {
        fun onDepartureClicked(departure: Departure, bottomSheetCanHide: Boolean)
    }

    fun bind(departure: Departure, bottomSheetCanHide: Boolean) {
        header.bind(departure.stop, departure.routeDirection, this)
        // The caller decides whether the sheet may be swiped away for this departure.
        behavior.isHideable = bottomSheetCanHide

        // A new adapter is built for each bind from this departure's stop identifier. A click on a
        // stop row goes to onPathStopClick with the same departure and hide flag.
        pathStopListAdapter = PathStopListAdapter(departure.stop.identifier) { pathStopListItem ->
            onPathStopClick(departure, pathStopListItem, bottomSheetCanHide)
        }

        bindBottomSheet(header, pathStopListAdapter!!)

        val serviceMessages = departure.routeDirection.messages
        if (!serviceMessages.isNullOrEmpty()) {
            showServiceMessage(serviceMessages)
        } else {
            hideServiceMessage()
        }

        // This is stored rather than wired now, because the footnote is only shown later, in
        // setPassingTimes, once a selected time is known.
        onFootnoteClicked = {
            onTimeTableClick(departure.stop, departure.routeDirection)
        }

        UsageTracking.trackAppAction(
            actionId = "DepartureDetailsDrawerShown",
            bundle = bundleOf("RouteDirection" to departure.routeDirection.directionName),
        )
    }

    private fun onPathStopClick(departure: Departure, item: PathStopListItem, bottomSheetCanHide: Boolean) {
        // Keeps the route direction but switches to the clicked stop, so the caller gets a new
        // departure for that stop.
        val stop = Departure(departure.routeDirection, with(PathStopListItem) { item.toStop() })
        callback.onDepartureClicked(stop, bottomSheetCanHide)
        UsageTracking.trackAppAction(
            actionId = "DepartureDetailsDrawerStopClicked",
            bundle = bundleOf("StopName" to stop.stop.description),
        )
    }

    override fun calculateHeaderPeekHeight(): Int {
        return header.getBottomSheetPeekHeight()
    }

    /**
     * Returns null when nothing is selected yet or when no entry in the current list has the
     * selected trip id.
     */
    fun getSelectedPassingTime() = stopPassingTimes.firstOrNull { it.tripId == selectedTripId }

    override fun onPassingTimeClick(stopPassingTime: StopPassingTime) {
        selectedTripId = stopPassingTime.tripId
        // Rebinds the same list, so the header highlights the new time and the stop list follows
        // that trip.
        setPassingTimes(stopPassingTimes)
        callback.onPassingTimeClick(stopPassingTime)
        UsageTracking.trackAppAction(actionId = "DepartureDetailsTimesClicked")
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        // A restored state of any other type leaves the selection null.
        selectedTripId = (state as? PassingTimeTimeState)?.selectedTripId
    }

    override fun onSaveInstanceState(): Parcelable? {
        return PassingTimeTimeState(super.onSaveInstanceState(), selectedTripId)
    }

    override fun onTimeTableClick(stop: Stop, routeDirection: RouteDirection) {
        callback.onTimeTableClick(stop, routeDirection)
        UsageTracking.trackAppAction(actionId = "DepartureDetailsTimetableClicked")
    }

    fun setData(data: DataWrapper<List<StopPassingTime>>?) {
        when (data) {
            is DataWrapper.Success -> setListItems(data.data)
            is DataWrapper.Error -> {
                showErrorState(errorMessageCreator.getMessageForError(data.exception))
            }
            // With no data yet, the view is left as it is.
            null -> {}
            is DataWrapper.Loading -> {
                // A reload keeps the current content on screen instead of blanking it.
                if (!data.isReloading) {
                    showLoadingState()
                    header.showLoadingState()
                }
            }
        }
    }

    private fun setListItems(passingTimes: List<StopPassingTime>) {
        // An empty list is shown as the times having already passed, and the selection is left
        // untouched.
        if (passingTimes.isEmpty()) {
            showErrorState(context.getString(R.string.result_item_error_has_already_passed))
            return
        }
        // For example, with trip B selected, a new list A, C moves the selection to A, while a
        // list A, B keeps B.
        if (selectedPassingTimeIsNotIncludedInList(passingTimes)) {
            selectedTripId = passingTimes.firstOrNull()?.tripId
        }
        setPassingTimes(passingTimes)
    }

    private fun selectedPassingTimeIsNotIncludedInList(passingTimes: List<StopPassingTime>): Boolean {
        return passingTimes.none { it.tripId == selectedTripId }
    }

    private fun setPassingTimes(stopPassingTimes: List<StopPassingTime>) {
        this.stopPassingTimes = stopPassingTimes
        // This reads the field set just above, so the assignment must come first.
        val selectedPassingTime = getSelectedPassingTime()
        if (selectedPassingTime != null) {
            header.bindPassingTimes(stopPassingTimes, selectedPassingTime)
            showFootnote(selectedPassingTime.notes.isNullOrEmpty().not()) {
                onFootnoteClicked?.invoke()
            }
            setIntermediateStops(selectedPassingTime.intermediateStops)
            showList()
        } else {
            // Shown when no entry in the list carries the selected trip id.
            showErrorState(context.getString(R.string.result_item_error_default))
        }
    }

    private fun setIntermediateStops(intermediateStops: List<IntermediateStop>) {
        pathStopListAdapter?.apply {
            val pathStopList = intermediateStops.map { with(PathStopListItem) { it.toPathStopListItem() } }
            setList(pathStopList)
            // Runs after the list has been laid out and keeps one row above the selected stop in
            // view, clamped at 0. For example, index 3 scrolls to 2, and index 0 scrolls to 0.
            post {
                scrollListToPosition((getIndexOfSelectedStop() - 1).coerceAtLeast(0))
            }
        }
    }

    fun setInitialBehaviour(
        callback: Callback,
        bottomSheetStateListener: MapBottomSheetStateListener,
    ) {
        super.setInitialBehaviour(callback, DEFAULT_HALF_EXPANDED_RATIO, bottomSheetStateListener)
        this.callback = callback
    }

    override fun showErrorState(message: String) {
        super.showErrorState(message)
        // The header's row of times is hidden as well.
        header.showErrorState()
    }

    companion object {
        const val DEFAULT_HALF_EXPANDED_RATIO = 0.65f
    }

    /**
     * Saved state that carries the selected trip id on top of the parent's state.
     */
    private data class PassingTimeTimeState(val superSavedState: Parcelable?, val selectedTripId: String?) :
        BaseSavedState(superSavedState) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the parent's data, so the trip id is the last value in the parcel.
            out.writeString(selectedTripId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<PassingTimeTimeState> {
                // The parent part is read as it was written, then the trip id after it.
                override fun createFromParcel(source: Parcel, loader: ClassLoader?) =
                    PassingTimeTimeState(BaseSavedState(source, loader).superState, source.readString())

                // Without a class loader, this delegates with null.
                override fun createFromParcel(source: Parcel) = createFromParcel(source, null)

                override fun newArray(size: Int) = arrayOfNulls<PassingTimeTimeState>(size)
            }
        }
    }
}
