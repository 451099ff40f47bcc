package no.brirotra.planner.location

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.time.Duration

/**
 * Implemented by FusedLocationManager to get location updates
 */
interface LocationManager {

    /**
     * Will never complete, and will only stop receiving updates when the callers coroutine job
     * is cancelled
     */
    fun getLocationFlow(): Flow<Location>

    companion object {
        /**
         * Use in a Flow<Location> to ensure value emitted has changed by at minimum the specified distance
         */
        fun Flow<Location>.distinctUntilDistanceChangedByMeters(meters: Int): Flow<Location> {
            // Each location is compared with the last emitted one, so small steps add up. With
            // meters = 50, a location 30 m away is dropped, and a later one 60 m from the last
            // emitted location passes.
            return distinctUntilChanged { old, location ->
                old.distanceTo(location) < meters
            }
        }

        /**
         * Use in a Flow<Location> to ensure value emitted has changed by at minimum the specified time (duration)
         * in milliseconds
         */
        fun Flow<Location>.distinctUntilTimeChangedBy(duration: Duration): Flow<Location> {
            // Location.time is in milliseconds. With 5 s, anything under 5000 ms after the last
            // emitted location is dropped, including locations with an older time.
            return distinctUntilChanged { old, location ->
                (location.time - old.time) < duration.inWholeMilliseconds
            }
        }
    }
}
