/*
 * Builds a serializable snapshot of a jail event, combining its timestamps, distance figures and
 * location-event count with its activities converted to DTOs. How much location detail it carries
 * depends on configuration read at build time. Place names are resolved only when aggregation is
 * enabled, and geohashes are always produced at the configured precision. Raw coordinates are
 * dropped when aggregation is on and the analytics API reports itself available.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.common.Geohash
import com.brinelio.kettle.core.api.AnalyticsApi
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.LocationAnonymizer
import com.brinelio.kettle.core.model.ActivityEvent
import com.brinelio.kettle.core.model.JailEvent
import kotlinx.serialization.Serializable

@Serializable
data class JailEventDto(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val startLocation: String?,
    val endLocation: String?,
    val startLatitude: Double?,
    val startLongitude: Double?,
    val endLatitude: Double?,
    val endLongitude: Double?,
    val startGeohash: String,
    val endGeohash: String,
    val distance: Int,
    val maxDistance: Int,
    val airDistance: Int,
    val locationEventCount: Int,
    val activities:List<ActivityEventDto>,
    ) {
    companion object {
        /**
         * Each activity becomes its own DTO in input order, and an empty list yields an empty
         * activities field.
         */
        fun from(jailEvent: JailEvent, activities:List<ActivityEvent>): JailEventDto {
            val activityEventDtos = activities.map { ActivityEventDto.from(it) }

            // This flag is read once, and both name lookups and the coordinate-hiding decision use
            // it, so all three agree within one call.
            val aggregationEnabled = ConfigManager.Companion.get().configuration.aggregation.enabled
            val startLocation = if (aggregationEnabled) LocationAnonymizer.Companion.get().resolveLocation(jailEvent.startLatitude, jailEvent.startLongitude) else null
            val endLocation = if (aggregationEnabled) LocationAnonymizer.Companion.get().resolveLocation(jailEvent.endLatitude, jailEvent.endLongitude) else null
            // Geohashes are computed whatever the aggregation flag says, so startGeohash and
            // endGeohash are set in every DTO.
            val startGeohash = Geohash(
                latitude = jailEvent.startLatitude,
                longitude = jailEvent.startLongitude,
                precision = ConfigManager.Companion.get().configuration.aggregation.geoPrecision
            ).toString()
            val endGeohash = Geohash(
                latitude = jailEvent.endLatitude,
                longitude = jailEvent.endLongitude,
                precision = ConfigManager.Companion.get().configuration.aggregation.geoPrecision
            ).toString()

            // Raw coordinates are left out when aggregation is on and the API reports availability
            val hideLocations = if (AnalyticsApi.Companion.isAvailable() && aggregationEnabled) {
                true
            } else {
                false
            }

            // All four coordinate fields hang on the same flag, so either every raw coordinate is
            // present or none is; timestamps and distances are copied unchanged.
            return JailEventDto(
                startTimestamp = jailEvent.startTimestamp,
                endTimestamp = jailEvent.endTimestamp,
                startLocation = startLocation,
                endLocation = endLocation,
                startLatitude = if(hideLocations) null else jailEvent.startLatitude,
                startLongitude = if(hideLocations) null else jailEvent.startLongitude,
                endLatitude = if(hideLocations) null else jailEvent.endLatitude,
                endLongitude = if(hideLocations) null else jailEvent.endLongitude,
                startGeohash = startGeohash,
                endGeohash = endGeohash,
                distance = jailEvent.distance,
                maxDistance = jailEvent.maxDistance,
                airDistance = jailEvent.airDistance,
                locationEventCount = jailEvent.locationEventCount,
                activities = activityEventDtos,
            )
        }
    }
}
