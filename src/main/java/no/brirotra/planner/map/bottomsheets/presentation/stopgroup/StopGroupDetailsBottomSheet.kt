/*
 * Map bottom sheet that lists departures for one stop group, built on MapBottomSheetView.
 * setInitialBehaviour must run before bind, because bind reads the lateinit callback for the
 * header and for the refresh lambda; otherwise Kotlin throws UninitializedPropertyAccessException.
 * Each bind builds a fresh adapter and passes it with the header to bindBottomSheet. This view is
 * the adapter's departure-selected, favourite and message callback. setStopGroupDetails then turns
 * each DataWrapper into an error, loading, reload or list state, and updateListItem changes single
 * rows in the current adapter.
 */
package no.brirotra.planner.map.bottomsheets.presentation.stopgroup

import android.content.Context
import android.util.AttributeSet
import androidx.core.os.bundleOf
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheetView
import no.brirotra.planner.message.ServiceMessageActivity
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.routeplanner.travelplans.details.list.OnMessageClickedCallback
import no.brirotra.planner.stopgroups.details.DepartureFavoriteClickedCallback
import no.brirotra.planner.stopgroups.details.DepartureSelectedCallback
import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem
import no.brirotra.planner.stopgroups.details.adapter.StopGroupDetailsListAdapter
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.utils.DataWrapper

class StopGroupDetailsBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapBottomSheetView(context, attrs, defStyleAttr),
    DepartureSelectedCallback,
    DepartureFavoriteClickedCallback,
    OnMessageClickedCallback {
    /**
     * Set only in setInitialBehaviour; it receives header, list and sheet events.
     */
    private lateinit var callback: Callback
    private val header: StopGroupBottomSheetHeaderView = StopGroupBottomSheetHeaderView(context)
    /**
     * Null until the first bind, so showReloadState, showListItems and updateListItem do nothing
     * to the list before then.
     */
    private var listAdapter: StopGroupDetailsListAdapter? = null

    private fun showListItems(listItems: List<DepartureListItem>) {
        // A successful but empty result shows the error state with the empty-stop-group text, not
        // an empty list.
        if (listItems.isEmpty()) {
            showErrorState(context.getString(R.string.md_bottom_sheet_stop_group_empty))
        } else {
            listAdapter?.setItemsList(listItems)
            showList()
        }
    }

    /**
     * Reloading keeps the current rows and lets the adapter show its reload indicator, instead of
     * switching to the full loading state.
     */
    private fun showReloadState() {
        listAdapter?.showReloadState()
    }

    fun bind(stopGroup: StopGroup) {
        header.bind(stopGroup, callback) { hide() }

        // The clicked view is ignored; the refresh reports the stopGroup captured by this bind
        // call.
        listAdapter = StopGroupDetailsListAdapter(this, this, this) { view ->
            callback.onRefreshClicked(stopGroup)
            UsageTracking.trackRefreshClicked()
        }
        bindBottomSheet(header, listAdapter!!)

        // Each newly bound stop group starts at the top of the list, whatever the earlier scroll
        // position was.
        scrollListToPosition(0)

        UsageTracking.trackAppAction("StopGroupDrawerShown", bundleOf("RouteDirection" to stopGroup.description))
    }

    /**
     * Peek height follows the header's measured height, which Android reports as 0 until the
     * header has been laid out.
     */
    override fun calculateHeaderPeekHeight(): Int {
        return header.height
    }

    override fun onDepartureSelected(departureListItem: DepartureListItem.Item) {
        callback.onDepartureSelected(departureListItem)
        UsageTracking.trackAppAction("StopGroupDrawerLineClicked", bundleOf("LineName" to departureListItem.departure.routeDirection.directionName))
    }

    override fun onFavouriteClicked(departureListItem: DepartureListItem.Item) {
        callback.onFavouriteClicked(departureListItem)
    }

    /**
     * Service messages open a separate activity directly rather than going through the Callback.
     */
    override fun onMessageClicked(messages: List<Message>) {
        context.startActivity(ServiceMessageActivity.createLaunchIntent(context, messages))
    }

    fun setInitialBehaviour(
        callback: Callback,
        bottomSheetStateListener: MapBottomSheetStateListener
    ) {
        // The same callback goes to the superclass as a MapBottomSheetView.Callback, and the
        // sheet's half-expanded state uses a ratio of 0.5.
        super.setInitialBehaviour(callback, DEFAULT_HALF_EXPANDED_RATIO, bottomSheetStateListener)
        this.callback = callback
    }

    fun setStopGroupDetails(data: DataWrapper<List<DepartureListItem>>) {
        when (data) {
            is DataWrapper.Error -> showErrorState(errorMessageCreator.getMessageForError(data.exception))
            is DataWrapper.Loading -> {
                // isReloading separates a refresh of data already shown from a first load.
                if (data.isReloading) {
                    showReloadState()
                } else {
                    showLoadingState()
                }
            }
            is DataWrapper.Success -> showListItems(data.data)
        }
    }

    fun updateListItem(departureListItem: DepartureListItem) {
        listAdapter?.updateItem(departureListItem)
    }

    /**
     * A single implementer receives header button clicks, sheet-level events from
     * MapBottomSheetView and the three list events.
     */
    interface Callback : StopGroupBottomSheetHeaderView.Callback, MapBottomSheetView.Callback {
        fun onDepartureSelected(departureListItem: DepartureListItem.Item)
        fun onFavouriteClicked(departureListItem: DepartureListItem.Item)
        fun onRefreshClicked(stopGroup: StopGroup)
    }

    companion object {
        const val DEFAULT_HALF_EXPANDED_RATIO = 0.5f
    }
}
