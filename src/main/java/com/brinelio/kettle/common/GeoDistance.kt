/*
 * Turns two latitude/longitude pairs into a whole-metre distance through the platform's
 * Location.distanceBetween; both public methods give the same result.
 */
package com.brinelio.kettle.common

import android.location.Location

/** Whole metres between two points on the WGS84 ellipsoid. */
object GeoDistance {
    /**
     * Returns the object itself, so callers can reach the methods through either form.
     */
    val calculator: GeoDistance get() = this

    fun distance(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): Int {
        val result = FloatArray(1)
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, result)
        // The float is truncated toward zero, so 1234.9 m gives 1234.
        return result[0].toInt()
    }

    fun calculateDistance(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): Int =
        distance(startLatitude, startLongitude, endLatitude, endLongitude)
}
