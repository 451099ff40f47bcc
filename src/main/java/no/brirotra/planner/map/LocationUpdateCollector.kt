package no.brirotra.planner.map

import android.location.Location
import b7.b_2

internal class LocationUpdateCollector<T>(private val fragment: MapFragment): b_2<Location> {
    /**
     * Each emitted location is handed to the fragment, in emission order.
     */
    override suspend fun emit(value: Location) {
        fragment.onLocationUpdate(value)
    }
}
