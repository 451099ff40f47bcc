/*
 * Turns single stop passing-time fetches into an endless polling flow. Each cycle emits a Loading
 * marker, fetches the times and emits them wrapped in Success, then suspends for the reload
 * period. The first Loading carries false and every later one carries true. All work runs on
 * ioDispatcher, and polling stops only when the collector cancels.
 */
package no.brirotra.planner.map.bottomsheets.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.utils.DataWrapper
import kotlin.time.Duration

class StopDetailsRepo(
    private val remoteSource: StopDetailsRemoteSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Emits freshly fetched stop details, then waits for the reload period.
     */
    private suspend fun FlowCollector<DataWrapper<List<StopPassingTime>>>.fetchStopPassingTimesEmitAndDelay(
        stopId: String,
        routeDirectionId: String,
        reloadPeriod: Duration
    ) {
        emit(
            DataWrapper.Success(
                remoteSource.getStopDetails(stopId, routeDirectionId)
            )
        )
        // The delay comes after the emit, so the collector gets each result before the wait
        // starts.
        delay(reloadPeriod)
    }

    /**
     * Get bus stop passing times, reloaded once per reload period.
     */
    fun getStopPassingTimesFlow(
        stopId: String,
        routeDirectionId: String,
        reloadPeriod: Duration,
    ): Flow<DataWrapper<List<StopPassingTime>>> =
        flow {
            emit(DataWrapper.Loading(false))
            fetchStopPassingTimesEmitAndDelay(stopId, routeDirectionId, reloadPeriod)
            emit(DataWrapper.Loading(true))
            // Nothing here catches an exception from the fetch, so a failed request ends the flow.
            while (true) {
                fetchStopPassingTimesEmitAndDelay(stopId, routeDirectionId, reloadPeriod)
                emit(DataWrapper.Loading(true))
            }
        }
            .flowOn(ioDispatcher)

}
