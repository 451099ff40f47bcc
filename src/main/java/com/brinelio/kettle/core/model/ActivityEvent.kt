/*
 * Holds one serializable activity event, with its start and end times and coordinates, its
 * distance figures and optional start and end location fixes; the id and upload flag live in the
 * class body and can change after construction.
 */
package com.brinelio.kettle.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter lacks a default, so each must be supplied, but the loc fields may be
 * null when no fix exists.
 */
@Serializable
data class ActivityEvent(
    val type: Int,
    val startTime : Long,
    val endTime: Long,
    val startLatitude: Double,
    val startLongitude: Double,
    val endLatitude: Double,
    val endLongitude: Double,
    val distance: Int,
    val airDistance: Int,
    val maxDistance: Int,
    val timestamp: Long,
    val locationEventCount: Int,
    val locStartLatitude: Double?,
    val locStartLongitude: Double?,
    val locStartHacc: Float?,
    val locStartVacc: Float?,
    val locStartTimestamp: Long?,
    val locStartPermission: Int?,
    val locStartProvider: String?,
    val locEndLatitude: Double?,
    val locEndLongitude: Double?,
    val locEndHacc: Float?,
    val locEndVacc: Float?,
    val locEndTimestamp: Long?,
    val locEndPermission: Int?,
    val locEndProvider: String?
) {
    // Serialized, but left out of equals, hashCode and toString
    @SerialName("id") var eventId: Long = 0L
    /**
     * Like eventId, this is a body property, so copy() resets it to false and equality ignores it.
     */
    var uploaded: Boolean = false
}
