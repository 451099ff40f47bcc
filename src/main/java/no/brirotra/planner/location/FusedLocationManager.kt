package no.brirotra.planner.location

import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Real-implementation of [LocationManager] using the [FusedLocationProviderClient]
 */
class FusedLocationManager(
    context: Context,
    private val defaultUpdateIntervalMs: Long = DEFAULT_UPDATE_INTERVAL_MILLIS
) : LocationManager {

    internal val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * This method creates a flow, which uses FusedLocationProviderClient.
     *
     * For a callbackFlow, the block is called when the flow's collect method is used.
     *
     * The flow gets closed (the callbackContainer block exits) then the scope where the
     * collect method was called from gets cancelled (like from the ui, or when a coroutine
     * job is cancelled for example)
     *
     * So the callbackContainer block gets executed inside any scope where a flow can be collected.
     *
     * After scope of where collect is called gets cancelled, the callback gets removed.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun getLocationFlow() = callbackFlow {
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setInterval(defaultUpdateIntervalMs)

        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // trySend never suspends the main-thread callback. If the channel buffer is full,
                // this location is dropped instead of blocking.
                trySend(locationResult.lastLocation)
            }
        }

        // Updates are delivered on the main looper. If the request itself fails, the flow is
        // closed with that exception, so collectors receive it as an error rather than waiting
        // forever.
        fusedLocationClient
            .requestLocationUpdates(request, callback, Looper.getMainLooper())
            .addOnFailureListener {
                close(it)
            }

        // callbackFlow requires awaitClose, or it fails when the block returns. It suspends until
        // the collector is cancelled, then unregisters the callback so updates stop.
        awaitClose {
            fusedLocationClient.removeLocationUpdates(callback)
        }
    }

    companion object {
        /**
         * By default, updates are requested every 2000 ms, i.e. every 2 s.
         */
        private const val DEFAULT_UPDATE_INTERVAL_MILLIS = 2000L
    }
}
