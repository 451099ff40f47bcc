/*
 * Forwards each Location emitted into this flow collector straight to the fragment's
 * onLocationUpdate.
 */
package no.brirotra.planner.map

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

internal class LocationUpdateCollector<T>(private val fragment: MapFragment): FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        fragment.onLocationUpdate(value)
    }
}
