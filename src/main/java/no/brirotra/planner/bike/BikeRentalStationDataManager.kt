/*
 * Keeps one in-memory list of stations for the whole process. It refetches when the list is empty
 * or when the preferences store says the last update is stale. The update time is stored only
 * after a non-null fetch, and a null fetch keeps the previous list.
 */
package no.brirotra.planner.bike

import android.content.Context

import no.brirotra.planner.bike.domain.BikeRentalStation

object BikeRentalStationDataManager {
    private val bikeRentalStations: MutableList<BikeRentalStation> = arrayListOf()

    fun getBikeRentalStations(context: Context): List<BikeRentalStation> {
        val bikeRentalStationPreferencesStore = BikeRentalStationPreferencesStore(context = context)

        if (bikeRentalStationPreferencesStore.isAppropriateTimeForUpdate() || bikeRentalStations.isEmpty()) {
            val body: List<BikeRentalStation>? = BikeRentalStationFetcher.fetch()

            body?.let {
                bikeRentalStationPreferencesStore.setBikeRentalStationsUpdatedAtTimestamp()

                bikeRentalStations.clear()
                bikeRentalStations.addAll(it)
            }
        }

        // Returns the shared backing list itself, so a later refresh changes what earlier callers
        // hold.
        return bikeRentalStations
    }
}
