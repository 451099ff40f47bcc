/*
 * Shows a route direction's header and the list of stops along its path inside a map bottom sheet,
 * and turns a tap on a stop into a departure for the caller. bind fills the header and creates a
 * fresh adapter whose click handler captures that route direction. setPathData later switches the
 * sheet between error, loading and list states, filling the adapter from the path's stop passing
 * times. setInitialBehaviour must run before any stop is tapped, because it sets the callback that
 * onPathStopClick uses.
 */
package no.brirotra.planner.map.bottomsheets.presentation.routedirection

import android.content.Context
import android.util.AttributeSet

import androidx.core.os.bundleOf

import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.map.bottomsheets.RouteDirectionBottomSheetViewModel
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheetView
import no.brirotra.planner.map.bottomsheets.presentation.pathstoplist.PathStopListAdapter
import no.brirotra.planner.map.bottomsheets.presentation.pathstoplist.PathStopListItem
import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.utils.DataWrapper

class RouteDirectionBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapBottomSheetView(context, attrs, defStyleAttr) {

    /**
     * Null until the first bind, so a Success arriving earlier still calls showList but fills no
     * items.
     */
    private var pathStopListAdapter: PathStopListAdapter? = null
    /**
     * Set only in setInitialBehaviour; a stop tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback
    private val header = RouteDirectionBottomSheetHeaderView(context)

    interface Callback : MapBottomSheetView.Callback {
        // This sheet always passes true for fromRouteDirectionDrawer.
        fun onDepartureClicked(departure: Departure, fromRouteDirectionDrawer: Boolean)
    }

    companion object {
        /**
         * Passed to the base class as the half-expanded ratio in setInitialBehaviour.
         */
        const val DEFAULT_HALF_EXPANDED_RATIO = 0.65f
    }

    fun bind(routeDirection: RouteDirection) {
        header.bind(routeDirection)
        // A new adapter on each bind, so the click lambda holds the current route direction; it
        // starts with a null list until setPathData delivers a Success.
        pathStopListAdapter =
            PathStopListAdapter(null) {
                onPathStopClick(routeDirection, it)
            }
        bindBottomSheet(header, pathStopListAdapter!!)
        UsageTracking.trackAppAction(
            "RouteDirectionDrawerShown", bundleOf(
                "RouteDirection" to routeDirection.directionName
            )
        )
    }

    private fun onPathStopClick(routeDirection: RouteDirection, stop: PathStopListItem) {
        // Converts the tapped list item back to a stop through the PathStopListItem companion and
        // pairs it with this route direction.
        val departure = Departure(routeDirection, with(PathStopListItem) { stop.toStop() })
        callback.onDepartureClicked(departure, true)
        UsageTracking.trackAppAction(
            "RouteDirectionDrawerStopClicked", bundleOf(
                "StopName" to departure.stop.description
            )
        )
    }

    fun setPathData(pathDataWrapper: DataWrapper<RouteDirectionBottomSheetViewModel.PathModel>) {
        // Each wrapper state maps to one sheet state; error text comes from errorMessageCreator in
        // the base class.
        when (pathDataWrapper) {
            is DataWrapper.Error ->
                showErrorState(
                    errorMessageCreator.getMessageForError(
                        pathDataWrapper.exception
                    )
                )
            is DataWrapper.Loading -> showLoadingState()
            is DataWrapper.Success -> showListItems(pathDataWrapper.data.path)
        }
    }

    private fun showListItems(path: Path) {
        pathStopListAdapter?.setList(
            path.stopPassingTimes.map {
                with(PathStopListItem) { it.toPathStopListItem() }
            }
        )
        showList()
    }

    override fun calculateHeaderPeekHeight(): Int {
        // The header's current laid-out height, so it is 0 before layout has run.
        return header.bottomSheetPeekHeight
    }

    fun setInitialBehaviour(
        callback: Callback,
        bottomSheetStateListener: MapBottomSheetStateListener
    ) {
        super.setInitialBehaviour(
            callback,
            DEFAULT_HALF_EXPANDED_RATIO,
            bottomSheetStateListener
        )
        this.callback = callback
    }
}
