/*
 * Decides whether parkings come from the cache or the network, and exposes the result as a
 * one-shot flow. Within the 12-hour window, a non-empty cache is returned as is. Otherwise it
 * fetches, and on success it records the timestamp and stores the list in the cache and file. A
 * failed fetch returns an empty list and leaves the timestamp alone, so the next call fetches
 * again.
 */
package no.brirotra.planner.parkings.sync

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.parkings.storage.ParkingCache
import no.brirotra.planner.parkings.storage.ParkingPreferencesStore
import no.brirotra.planner.utils.LogInternal

class ParkingDataManager (
        private val parkingPreferencesStore: ParkingPreferencesStore,
        private val parkingFetcher: ParkingFetcher,
        private val parkingCache: ParkingCache,
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
){
    private suspend fun getParkings() : List<Parking> {
        return withContext(ioDispatcher) {
            val log = LogInternal()
            // An empty cache inside the window falls through to a fetch, for example while the
            // background file read is still running.
            if (!parkingPreferencesStore.isAppropriateTimeForUpdate()) {
                val existingParkings = getParkingsFromCache()
                if (existingParkings.isNotEmpty()) {
                    log.d("Using cached parkings, size: ${existingParkings.size}, first: ${existingParkings.firstOrNull()}")
                    return@withContext existingParkings
                }
            }

            val fetchedParkings = parkingFetcher.fetch()
            if (fetchedParkings != null) {
                parkingPreferencesStore.setParkingsUpdatedAtTimestamp()
                parkingCache.setParkings(fetchedParkings)
                
                log.d("Updated parkings, size: ${fetchedParkings.size}, first: ${fetchedParkings.firstOrNull()}")

                return@withContext fetchedParkings
            }else{
                // A null fetch yields an empty list even when older cached parkings exist.
                return@withContext listOf()
            }
        }
    }

    private fun getParkingsFromCache(): List<Parking> {
        return parkingCache.getAll()
    }

    suspend fun getParkingUpdates(): Flow<List<Parking>> {
        // Emits exactly once per collection; getParkings runs on ioDispatcher.
        return flow { emit(getParkings()) }.flowOn(ioDispatcher)
    }

    fun isFeatureEnabled(): Boolean {
        return parkingPreferencesStore.getFeatureEnabled()
    }

    fun setParkingEnabled(value: Boolean) {
        parkingPreferencesStore.setParkingsEnabled(value)
    }
}
