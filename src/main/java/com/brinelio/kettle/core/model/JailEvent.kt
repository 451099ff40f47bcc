package com.brinelio.kettle.core.model

/** A stretch where the device stayed within a small area: its ends, distances (m) and the number of locations in it. */
data class JailEvent(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val startLatitude: Double,
    val startLongitude: Double,
    val endLatitude: Double,
    val endLongitude: Double,
    val maxDistance: Int,
    val airDistance: Int,
    val distance: Int,
    val locationEventCount: Int,
) {
    var id: Long = 0
}
