/*
 * Delegates stop-group search, nearby lookup, recent-stop storage and departure details to
 * injected sources, moving each call onto ioDispatcher. Search and storage calls are one-shot,
 * while departures arrive as a flow that refetches and remaps on a fixed period.
 */
package no.brirotra.planner.search.data

import android.location.Location
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import no.brirotra.planner.stopgroups.details.DepartureListItemMapper
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupNearByFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupQueryFetcher
import no.brirotra.planner.stopgroups.storage.RecentStopGroupStorage
import no.brirotra.planner.utils.DataWrapper
import kotlin.time.Duration

class StopGroupRepo(
    private val stopQueryFetcher: StopGroupQueryFetcher,
    private val stopNearbyFetcher: StopGroupNearByFetcher,
    private val stopDetailsFetcher: StopGroupDetailsFetcher,
    private val localSource: RecentStopGroupStorage,
    private val departureListItemMapper: DepartureListItemMapper,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * flowOn runs fetching, mapping and delays on ioDispatcher, while the collector still receives
     * emissions in its own context.
     */
    fun getDepartureListFlowForStopGroup(
        stopGroup: StopGroup,
        refreshPeriod: Duration
    ) = flow {

        emit(DataWrapper.Loading(true))

        // The loop has no exit, so the flow ends only when its collector cancels or a fetch
        // throws.
        while(true) {

            val detailData = stopDetailsFetcher.getDetailsForStopGroup(stopGroup)
            // A null detail result throws at the !! and ends the flow with that exception.
            val listItems = departureListItemMapper.departureListItems(
                stopGroup = detailData!!
            )

            emit(DataWrapper.Success(listItems))
            // With a 30-second refreshPeriod, each Success stands for 30 seconds before Loading
            // marks the next fetch.
            delay(refreshPeriod)

            emit(DataWrapper.Loading(true))

        }

    }.flowOn(ioDispatcher)

    suspend fun getRecentlyUsedStops(): List<StopGroup> =
        withContext(ioDispatcher) {
            localSource.getRecentGroups()
        }

    suspend fun getStopByQuery(query: String): List<StopGroup> =
        withContext(ioDispatcher) {
            stopQueryFetcher.getByQuery(query)
        }
    suspend fun getStopsNearby(location: Location): List<StopGroup> =
        withContext(ioDispatcher) {
            // Only latitude and longitude reach the fetcher.
            stopNearbyFetcher.getNearby(location.latitude, location.longitude)
        }

    suspend fun removeRecentStopGroup(group: StopGroup) =
        withContext(ioDispatcher) {
            localSource.remove(group)
        }


    suspend fun saveRecentStopGroup(group: StopGroup) =
        withContext(ioDispatcher) {
            localSource.saveRecentGroup(group)
        }


}
