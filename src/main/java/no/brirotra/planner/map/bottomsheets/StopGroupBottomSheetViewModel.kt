/*
 * Keeps a stop group's departure list up to date for a bottom sheet by collecting a repo flow that
 * refreshes every 30 seconds. startStopGroupUpdateFlow publishes an initial state, cancels any
 * earlier collection and starts a new one in viewModelScope. Every emitted DataWrapper goes
 * straight into stopGroupDetails. Collection runs only while the given lifecycle is at least
 * STARTED. flowJob is the single running collection, and both the start call and cancelAllJobs
 * cancel it.
 */
package no.brirotra.planner.map.bottomsheets

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore
import no.brirotra.planner.search.data.StopGroupRepo
import no.brirotra.planner.stopgroups.details.DepartureListItemMapper
import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupNearByFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupQueryFetcher
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage
import no.brirotra.planner.utils.DataWrapper

class StopGroupBottomSheetViewModel(
    private val stopGroupRepo: StopGroupRepo,
) : ViewModel() {

    private var flowJob: Job? = null

    private val _stopGroupDetails = MutableLiveData<DataWrapper<out List<DepartureListItem>>>()
    val stopGroupDetails: LiveData<DataWrapper<out List<DepartureListItem>>> = _stopGroupDetails

    /**
     * Unlike the route-direction model, this leaves the last published details in place and only
     * stops further updates.
     */
    fun cancelAllJobs() {
        flowJob?.cancel()
    }

    /**
     * initialState lets a caller that already has a list show it right away instead of Loading,
     * until the first emission replaces it.
     */
    fun startStopGroupUpdateFlow(
        stopGroup: StopGroup,
        lifecycle: Lifecycle,
        initialState: DataWrapper<out List<DepartureListItem>> = DataWrapper.Loading(),
    ) {
        _stopGroupDetails.value = initialState

        // Only one stop group is followed at a time, so starting a new one stops updates for the
        // previous one.
        flowJob?.cancel()
        flowJob = viewModelScope.launch {
            stopGroupRepo.getDepartureListFlowForStopGroup(
                stopGroup = stopGroup,
                refreshPeriod = 30.toDuration(DurationUnit.SECONDS),
            )
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .catch { exception ->
                    _stopGroupDetails.value = DataWrapper.Error(exception as Exception)
                }
                .collect { departureListItems ->
                    _stopGroupDetails.value = departureListItems
                }
        }
    }

    /**
     * The Context is needed for the recent-stop-group storage and the favourites store used by the
     * departure mapper.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val brirotraConfig = BrirotraConnectionConfig()
            val requestExecutor = RequestExecutorFactory.create(brirotraConfig)
            val storage = DefaultRecentStopGroupStorage(context)
            // One request executor is shared by the query, nearby and details fetchers.
            val stopGroupRepo = StopGroupRepo(
                StopGroupQueryFetcher(requestExecutor),
                StopGroupNearByFetcher(requestExecutor),
                StopGroupDetailsFetcher(requestExecutor),
                storage,
                DepartureListItemMapper(DepartureFavoriteStore(context)),
            )

            return StopGroupBottomSheetViewModel(
                stopGroupRepo = stopGroupRepo,
            ) as T
        }
    }
}
