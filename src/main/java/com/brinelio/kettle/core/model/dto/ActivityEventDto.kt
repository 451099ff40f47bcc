/*
 * Converts an ActivityEvent into a serializable transfer object. It adds a straight-line distance
 * and, for both endpoints, a geohash and a resolved location string. The companion's from method
 * reads two singletons: ConfigManager for aggregation settings and LocationAnonymizer for location
 * strings. Both must be available before it runs. When analytics and aggregation are both enabled,
 * exact coordinates are dropped from the result and only the derived values remain.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.common.GeoDistance
import com.brinelio.kettle.common.Geohash
import com.brinelio.kettle.core.api.AnalyticsApi
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.LocationAnonymizer
import com.brinelio.kettle.core.model.ActivityEvent
import kotlinx.serialization.Serializable

/**
 * The nullable coordinate, geohash and location fields let the payload carry exact positions, only
 * derived values, or neither.
 */
@Serializable
data class ActivityEventDto(
    val type: Int,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val distance: Int,
    val airDistance: Int,
    val maxDistance: Int,
    val startLatitude: Double?,
    val startLongitude: Double?,
    val endLatitude: Double?,
    val endLongitude: Double?,
    val startGeohash: String?,
    val endGeohash: String?,
    val startLocation: String?,
    val endLocation: String?,
    val locationEventCount: Int
) {
    companion object {
        /**
         * Builds the DTO in one pass; the event itself is only read.
         */
        fun from(activityEvent: ActivityEvent): ActivityEventDto {
            // Computed from the raw event coordinates before any checks, so it is filled even when
            // a coordinate is zero.
            val airDistance = GeoDistance.calculateDistance(
                activityEvent.startLatitude,
                activityEvent.startLongitude,
                activityEvent.endLatitude,
                activityEvent.endLongitude
            )
            // Mutable copies, so the aggregation branch can blank them while the geohash and
            // location lookups still use the originals on activityEvent.
            var startLatitude: Double? = activityEvent.startLatitude
            var startLongitude: Double? = activityEvent.startLongitude
            var endLatitude: Double? = activityEvent.endLatitude
            var endLongitude: Double? = activityEvent.endLongitude

            val startGeohash: String?
            val endGeohash: String?
            val startLocation: String?
            val endLocation: String?
            // A zero coordinate means the position is unknown: no geohash or location is derived
            if (activityEvent.startLatitude == 0.0 || activityEvent.startLongitude == 0.0 ||
                activityEvent.endLatitude == 0.0 || activityEvent.endLongitude == 0.0) {
                // A single zero among the four values, such as startLatitude 0.0 with the other
                // three set, nulls all four derived fields together.
                startGeohash = null
                endGeohash = null
                startLocation = null
                endLocation = null
            } else {
                // Exact coordinates are removed only when both the analytics switch and the
                // aggregation flag are true; otherwise they are sent as given.
                if (AnalyticsApi.isEnabled) {
                    val configManager =
                        ConfigManager.getInstance()
                    if (configManager.configuration.aggregation.enabled) {
                        startLatitude = null
                        startLongitude = null
                        endLatitude = null
                        endLongitude = null
                    }
                }
                val locationAnonymizer = LocationAnonymizer.getInstance()
                startLocation = locationAnonymizer.resolveLocation(
                    activityEvent.startLatitude,
                    activityEvent.startLongitude)
                endLocation = locationAnonymizer.resolveLocation(
                    activityEvent.endLatitude,
                    activityEvent.endLongitude)
                val configManager = ConfigManager.getInstance()
                // Precision comes from the same aggregation settings as the flag above, and the
                // same value is used for both endpoints.
                startGeohash = Geohash(
                    activityEvent.startLatitude,
                    activityEvent.startLongitude,
                    configManager.configuration.aggregation.geoPrecision).toString()
                endGeohash = Geohash(
                    activityEvent.endLatitude,
                    activityEvent.endLongitude,
                    configManager.configuration.aggregation.geoPrecision).toString()
            }

            // The event's startTime and endTime map onto the timestamp fields; the other values
            // are copied from the event or taken from the branches above.
            return ActivityEventDto(
                type = activityEvent.type,
                startTimestamp = activityEvent.startTime,
                endTimestamp = activityEvent.endTime,
                distance = activityEvent.distance,
                airDistance = airDistance,
                maxDistance = activityEvent.maxDistance,
                startLatitude = startLatitude,
                startLongitude = startLongitude,
                endLatitude = endLatitude,
                endLongitude = endLongitude,
                startGeohash = startGeohash,
                endGeohash = endGeohash,
                startLocation = startLocation,
                endLocation = endLocation,
                locationEventCount =  activityEvent.locationEventCount)
        }
    }
}
