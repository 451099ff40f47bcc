/*
 * Drives a search screen that shows two result sets, stop groups and route directions, each kept
 * as a ListModel with searched, nearby and recent sections. Each private fetch reads one section
 * from a repo and writes it into the held model with copy(). It then posts the whole model as
 * Success, or posts Error on failure. Query searches keep their Job so that a new query or a
 * cleared search bar cancels the one still running. Nearby and recent sections are filled by
 * separate launches that each update only their own field. The Factory wires both repos onto one
 * shared request executor.
 */
package no.brirotra.planner.search.presentation

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.BrirotraRequestExecutor
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore
import no.brirotra.planner.routedirections.facade.RouteDirectionNearByFetcher
import no.brirotra.planner.routedirections.facade.RouteDirectionQueryFetcher
import no.brirotra.planner.routedirections.storage.DefaultRecentRouteDirectionStorage
import no.brirotra.planner.search.data.RouteDirectionRepo
import no.brirotra.planner.search.data.StopGroupRepo
import no.brirotra.planner.search.presentation.lists.SearchListEvent
import no.brirotra.planner.stopgroups.details.DepartureListItemMapper
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupNearByFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupQueryFetcher
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage
import no.brirotra.planner.utils.DataWrapper

internal class SearchViewModel(
    private val stopGroupRepo: StopGroupRepo,
    private val routeDirectionRepo: RouteDirectionRepo
) : ViewModel() {
    /**
     * Holds the running query coroutine for each list so the next query or onClearSearchBar can
     * cancel it. Both are null until the first search, and the safe-call cancel is then a no-op.
     */
    private var routeDirectionQuerySearchJob: Job? = null
    private var stopGroupQuerySearchJob: Job? = null

    /**
     * A null searched section means no search is active, so nearby and recent items are what the
     * list shows. An empty list means a search is active but holds nothing, for example after a
     * one-character stop query.
     */
    private var stopGroupResults: ListModel<StopGroup> = ListModel(null, listOf(), listOf())
    private var routeDirectionResults: ListModel<RouteDirection> = ListModel(null, listOf(), listOf())

    /**
     * Carries one-off UI events rather than list state.
     */
    private val _searchListEvent: MutableLiveData<SearchListEvent> = MutableLiveData()
    private val _stopGroupLists =
        MutableLiveData<DataWrapper<ListModel<StopGroup>>>()
    private val _routeDirectionLists =
        MutableLiveData<DataWrapper<ListModel<RouteDirection>>>()

    val searchListEvent: LiveData<SearchListEvent> = _searchListEvent
    val stopsGroupLists: LiveData<DataWrapper<ListModel<StopGroup>>> = _stopGroupLists
    val routeDirectionLists: LiveData<DataWrapper<ListModel<RouteDirection>>> =
        _routeDirectionLists

    /**
     * Every post of a list carries all three sections, so observers always redraw from a complete
     * model.
     */
    data class ListModel<T>(
        val searched: List<T>?,
        val nearby: List<T>,
        val recent: List<T>
    )

    /**
     * The copy runs after the suspending repo call returns, so it keeps whatever nearby or recent
     * data other coroutines wrote meanwhile. With nearby [A] and recent [B] already set, a result
     * [C] gives ListModel(searched=[C], nearby=[A], recent=[B]).
     */
    private suspend fun fetchRouteDirections(query: String) {
        try {
            val routeDirections = this.routeDirectionRepo.getRouteDirectionByQuery(query)
            routeDirectionResults = routeDirectionResults.copy(searched = routeDirections)
            _routeDirectionLists.value = DataWrapper.Success(routeDirectionResults)
        } catch (e: CancellationException) {
            // A cancelled search is not reported as an error
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            _routeDirectionLists.value = DataWrapper.Error(e)
        }
    }

    /**
     * Unlike the query fetches, there is no separate cancellation branch here, so every exception
     * is posted as Error.
     */
    private suspend fun fetchRouteDirectionsNearby(location: Location) {
        try {
            val routeDirectionNearBy = routeDirectionRepo.getRouteDirectionsNearby(location)
            routeDirectionResults = routeDirectionResults.copy(nearby = routeDirectionNearBy)
            _routeDirectionLists.value = DataWrapper.Success(routeDirectionResults)
        } catch (e: Exception) {
            e.printStackTrace()
            _routeDirectionLists.value = DataWrapper.Error(e)
        }
    }

    private suspend fun fetchStopGroups(query: String) {
        try {
            val stopGroups = this.stopGroupRepo.getStopByQuery(query)
            stopGroupResults = stopGroupResults.copy(searched = stopGroups)
            _stopGroupLists.value = DataWrapper.Success(stopGroupResults)
        } catch (e: CancellationException) {
            // A cancelled search is not reported as an error
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            _stopGroupLists.value = DataWrapper.Error(e)
        }
    }

    private suspend fun fetchStopGroupsNearby(location: Location) {
        try {
            val stopGroupsNearBy: List<StopGroup> =
                this.stopGroupRepo.getStopsNearby(location)
            stopGroupResults = stopGroupResults.copy(nearby = stopGroupsNearBy)
            _stopGroupLists.value = DataWrapper.Success(stopGroupResults)
        } catch (e: Exception) {
            e.printStackTrace()
            _stopGroupLists.value = DataWrapper.Error(e)
        }
    }

    /**
     * Also called after a removal, which is what refreshes the recent section once an item is
     * deleted.
     */
    private suspend fun loadRecentlyUsedRouteDirections() {
        try {
            val routesDirections =
                this.routeDirectionRepo.getRecentlyUsedRouteDirections()
            routeDirectionResults = routeDirectionResults.copy(recent = routesDirections)
            _routeDirectionLists.value = DataWrapper.Success(routeDirectionResults)
        } catch (e: Exception) {
            e.printStackTrace()
            _routeDirectionLists.value = DataWrapper.Error(e)
        }
    }

    private suspend fun loadRecentlyUsedStopGroups() {
        try {
            val recentlyUsedStops: List<StopGroup> = stopGroupRepo.getRecentlyUsedStops()
            stopGroupResults = stopGroupResults.copy(recent = recentlyUsedStops)
            _stopGroupLists.value = DataWrapper.Success(stopGroupResults)
        } catch (e: Exception) {
            e.printStackTrace()
            _stopGroupLists.value = DataWrapper.Error(e)
        }
    }

    /**
     * Route direction queries have no minimum length, so any query, even an empty one, triggers a
     * request. Loading is posted first, and the previous search is cancelled before the new one
     * starts.
     */
    fun fetchRouteDirectionsByQuery(query: String) {
        _routeDirectionLists.value = DataWrapper.Loading()
        routeDirectionQuerySearchJob?.cancel()
        routeDirectionQuerySearchJob = viewModelScope.launch { fetchRouteDirections(query) }
    }

    fun fetchStopGroupsByQuery(query: String) {
        // An empty query matches neither branch, so nothing is cancelled and no value is posted.
        when {
            // A single character skips the network and cancels any pending search. It sets
            // searched to an empty list rather than null, so the list shows no search hits instead
            // of falling back to nearby items.
            query.length == 1 -> {
                stopGroupQuerySearchJob?.cancel()
                stopGroupResults = stopGroupResults.copy(searched = listOf())
                _stopGroupLists.value = DataWrapper.Success(stopGroupResults)
            }
            // From two characters on, a real search runs; only the latest launched job can post
            // its result, because earlier ones are cancelled here.
            query.length > 1 -> {
                _stopGroupLists.value = DataWrapper.Loading()
                stopGroupQuerySearchJob?.cancel()
                stopGroupQuerySearchJob = viewModelScope.launch { fetchStopGroups(query) }
            }
        }
    }

    fun handleLocationUpdate(location: Location) {
        // Nearby data is fetched while at least one list has no active search. Both lists are
        // refreshed even if only one of them is idle.
        if (stopGroupResults.searched == null || routeDirectionResults.searched == null) {
            viewModelScope.launch { fetchStopGroupsNearby(location) }
            viewModelScope.launch { fetchRouteDirectionsNearby(location) }
        }
    }

    /**
     * The two loads run as independent coroutines, so stop groups and route directions may arrive
     * and be posted in either order.
     */
    fun loadRecentlyUsedItems() {
        viewModelScope.launch { loadRecentlyUsedStopGroups() }
        viewModelScope.launch { loadRecentlyUsedRouteDirections() }
    }

    /**
     * Cancelling first stops a search that is still running from later writing its results over
     * the cleared state.
     */
    fun onClearSearchBar() {
        stopGroupQuerySearchJob?.cancel()
        routeDirectionQuerySearchJob?.cancel()

        // Search bar has been cleared by user we need to display state again
        stopGroupResults = stopGroupResults.copy(searched = null)
        _stopGroupLists.value = DataWrapper.Success(stopGroupResults)

        routeDirectionResults = routeDirectionResults.copy(searched = null)
        _routeDirectionLists.value = DataWrapper.Success(routeDirectionResults)
    }

    fun onListScrolled() {
        _searchListEvent.value = SearchListEvent.OnListScroll()
    }

    /**
     * Re-posts the current models unchanged as Success, so observers redraw without any new fetch.
     */
    fun onLocationPermissionGranted() {
        _stopGroupLists.value = DataWrapper.Success(stopGroupResults)
        _routeDirectionLists.value = DataWrapper.Success(routeDirectionResults)
    }

    /**
     * Only saves the item; the recent section is not reloaded here, so it stays unchanged until
     * loadRecentlyUsedItems runs again.
     */
    fun onRouteDirectionSelected(routeDirection: RouteDirection) {
        viewModelScope.launch {
            routeDirectionRepo.saveRecentRouteDirection(routeDirection)
        }
    }

    fun onStopGroupSelected(stopGroup: StopGroup) {
        viewModelScope.launch { stopGroupRepo.saveRecentStopGroup(stopGroup) }
    }

    fun onTurnOnPositionClicked() {
        _searchListEvent.value = SearchListEvent.TurnOnPositionClicked()
    }

    /**
     * Removal and reload run in sequence inside one coroutine, so the reload sees the list after
     * the item is gone.
     */
    fun removeRecentRouteDirection(routeDirection: RouteDirection) {
        viewModelScope.launch {
            routeDirectionRepo.removeRecentRouteDirection(routeDirection)
            loadRecentlyUsedRouteDirections()
        }
    }

    fun removeRecentStopGroup(stopGroup: StopGroup) {
        viewModelScope.launch {
            stopGroupRepo.removeRecentStopGroup(stopGroup)
            loadRecentlyUsedStopGroups()
        }
    }

    /**
     * Builds the full dependency graph on each create call from the given Context, which both
     * recent-item storages and the favorite store receive.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val config: BrirotraConnectionConfig = BrirotraConnectionConfig()
            // This single executor, built from a default config, is shared by all four fetchers
            // below.
            val executor: BrirotraRequestExecutor = RequestExecutorFactory.create(config)
            val recentStopsGroupStorage = DefaultRecentStopGroupStorage(context)

            val stopsGroupQueryFetcher = StopGroupQueryFetcher(executor)
            val stopsGroupNearByFetcher = StopGroupNearByFetcher(executor)
            val stopsGroupDetailsFetcher =
                StopGroupDetailsFetcher(executor)

            val departureListItemMapper = DepartureListItemMapper(DepartureFavoriteStore(context))

            val stopGroupRepo = StopGroupRepo(
                stopQueryFetcher = stopsGroupQueryFetcher,
                stopNearbyFetcher = stopsGroupNearByFetcher,
                stopDetailsFetcher = stopsGroupDetailsFetcher,
                localSource = recentStopsGroupStorage,
                departureListItemMapper = departureListItemMapper
            )

            val routeDirectionQueryFetcher = RouteDirectionQueryFetcher(executor)
            val routeDirectionNearByFetcher = RouteDirectionNearByFetcher(executor)
            val recentRouteDirectionStorage = DefaultRecentRouteDirectionStorage(context)

            val routeDirectionRepo = RouteDirectionRepo(
                routeDirectionFetcher = routeDirectionQueryFetcher,
                nearbyDirectionFetcher = routeDirectionNearByFetcher,
                localSource = recentRouteDirectionStorage
            )
            // Returns a SearchViewModel whatever modelClass is requested, which is why the
            // unchecked cast warning is suppressed.
            return SearchViewModel(stopGroupRepo, routeDirectionRepo) as T
        }
    }
}
