/*
 * Supplies bike rental stations as an endless flow, backed by an in-memory list, a fetcher and a
 * preferences store that holds the time of the last update. Each loop calls getBikeRentalStations,
 * emits its result, then suspends for refreshPeriod. The flow runs on ioDispatcher and stops only
 * when its collector is cancelled. A fetch happens only when the store reports that enough time
 * has passed or the cache is empty.
 */
package no.brirotra.planner.map.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import no.brirotra.planner.map.domain.BikeRentalStation
import kotlin.time.Duration

class BikeRentalStationDataManager(private val bikeRentalStationPreferencesStore: BikeRentalStationPreferencesStore,
                                   private val bikeRentalStationFetcher: BikeRentalStationFetcher,
                                   private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * In-memory cache, cleared and refilled in place on each refresh. Every emission is a copy of
     * this instance.
     */
    private val bikeRentalStations = ArrayList<BikeRentalStation>()

    private fun getBikeRentalStations() : List<BikeRentalStation> {
            // An empty cache forces a fetch even inside the throttle window. If fetch returns
            // null, the cache and the timestamp stay unchanged, so the old list (possibly empty)
            // is emitted and an empty cache is retried on the next loop.
            if (bikeRentalStationPreferencesStore.isAppropriateTimeForUpdate() || bikeRentalStations.isEmpty()) {
                bikeRentalStationFetcher.fetch()?.let { list ->
                    bikeRentalStationPreferencesStore.setBikeRentalStationsUpdatedAtTimestamp()
                    bikeRentalStations.clear()
                    bikeRentalStations.addAll(list)
                }
            }
            return bikeRentalStations.toList()
    }

    fun getCityBikeStationUpdates(refreshPeriod: Duration) : Flow<List<BikeRentalStation>> = flow {
        while (true) {
            val bikeRentalStations = getBikeRentalStations()
            emit(bikeRentalStations)
            delay(refreshPeriod)
        }
    }.flowOn(ioDispatcher)

    /**
     * Reads the stored toggle, which defaults to true when it was never set.
     */
    fun isFeatureEnabled() =  bikeRentalStationPreferencesStore.featureEnabled
    fun setBikeRentalEnabled(enabled: Boolean) = bikeRentalStationPreferencesStore.setBikeRentalEnabled(enabled)
}
