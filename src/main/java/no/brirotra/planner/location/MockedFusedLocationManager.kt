/*
 * Produces a stream of fake device locations for debug builds by cycling through a list of
 * coordinates. Each generated point is pushed into the fused provider as a mock location, and the
 * flow then emits whatever the provider reports as its last location. createMockLocation reads and
 * updates shared state (the coordinate index and the previous location), so successive calls walk
 * the list in order and derive accuracy and bearing from the prior point. getLocationFlow repeats
 * this on a fixed interval after an initial delay.
 */
package no.brirotra.planner.location

import android.content.Context
import android.location.Location
import android.os.SystemClock
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.brirotra.planner.BuildConfig

class MockedFusedLocationManager(
    context: Context, private val updateDuration: Duration = 10.seconds, private val initialDelay: Duration = 0.seconds, private val randomness: Double = 0.001,
    private vararg val coordinates: LatLng = arrayOf(
        LatLng(
            BERGEN_LAT, BERGEN_LON
        )
    )
) : LocationManager {
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    private val TAG = "MockedFusedLocation"

    private val random = Random(System.currentTimeMillis())

    private var mockCoordinateIndex = 0

    private var previousLocation: Location? = null

    private fun createMockLocation(): Location {
        return Location("gps").apply {
            // One offset is added to both latitude and longitude, so with randomness 0.001 the
            // point shifts by the same amount, up to ±0.001 degrees, on both axes. A randomness of
            // zero or less gives the exact coordinate.
            val offset = when {
                randomness > 0 -> {
                    random.nextDouble(-randomness, randomness)
                }

                else -> 0.0
            }
            latitude = coordinates[mockCoordinateIndex].latitude + offset
            longitude = coordinates[mockCoordinateIndex].longitude + offset
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            accuracy = previousLocation?.let {
                // Jitter the previous accuracy, kept within 10..100
                (it.accuracy + random.nextDouble(-5.0, 5.0).toFloat()).coerceIn(10f, 100f)
            } ?: random.nextDouble(10.0, 100.0).toFloat()
            // Bearing points from the previous mock point to this one. The first point gets a
            // random bearing.
            bearing = previousLocation?.let {
                it.bearingTo(this)
            } ?: random.nextDouble(0.0, 360.0).toFloat()

            // Wraps the index, so with 3 coordinates it goes 0, 1, 2, 0.
            mockCoordinateIndex++
            mockCoordinateIndex %= coordinates.size
            previousLocation = this
        }
    }

    override fun getLocationFlow(): Flow<Location> {
        return callbackFlow {
            if (!BuildConfig.DEBUG) {
                throw IllegalStateException("This location mocker can only be used in test builds.")
            }

            delay(initialDelay)

            // Runs until the collector cancels the coroutine, which takes effect at a delay.
            while (true) {
                createMockLocation().let { location ->
                    fusedLocationClient.setMockLocation(location).addOnFailureListener { e ->
                        Log.e(TAG, "Failure setting mock location", e)
                    }
                    // Emits the provider's last location rather than the generated object, and
                    // trySend drops any value it cannot deliver.
                    fusedLocationClient.lastLocation.addOnSuccessListener { track ->
                        trySend(track)
                    }
                }
                delay(updateDuration)
            }
        }
    }

    companion object {
        private const val BERGEN_LAT = 60.390409
        private const val BERGEN_LON = 5.328349
    }
}
