/*
 * Turns activity locations and recorded location events into serializable location-event DTOs,
 * shaped by the aggregation settings read from ConfigManager. When aggregation is enabled,
 * AnalyticsApi.shouldAnonymize() can null out the coordinates, and LocationAnonymizer resolves a
 * location id from the raw coordinates. With aggregation off, the LocationEvent path stores the
 * literal "DISABLED" instead. Both paths add a geohash at the configured precision when geoEnabled
 * is set, and an H3 value whenever H3Provider has a client.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.common.Geohash
import com.brinelio.kettle.core.api.AnalyticsApi
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.LocationAnonymizer
import com.brinelio.kettle.core.model.ActivityLocation
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.core.util.H3Provider
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The two transient fields keep the raw coordinates after latitude and longitude may have been
 * nulled. Only the LocationEvent overload sets them; DTOs built from an ActivityLocation keep the
 * 0.0 defaults.
 */
@Serializable
data class LocationEventDto(
    val timestamp: Long,
    var latitude: Double?,
    var longitude: Double?,
    var distance: Float?,
    var locationId: String?,
    val hacc: Float,
    val vacc: Float?,
    val permission: Int?,
    val geohash: String?,
    var locationIdReason: String?,
    var h3: H3Dto?,

    // transient fields that are not serialized, but used for processing
    @Transient
    var originalLatitude: Double = 0.0,
    @Transient
    var originalLongitude: Double = 0.0
) {
    companion object {

        /**
         * Unlike the LocationEvent overload, vacc, permission and distance stay null here, and
         * locationId stays null unless aggregation is enabled. A failed resolution gets only a
         * reason, with no geohash fallback id.
         */
        fun from(location: ActivityLocation?): LocationEventDto? {
            // a missing location yields no DTO
            if (location == null) return null

            val timestamp = location.timestamp
            val latitude = location.latitude
            val longitude = location.longitude
            val distance: Float? = null
            val locationId: String? = null
            val locationIdReason: String? = null
            val hacc = location.hacc.toFloat()
            val vacc: Float? = null
            val permission: Int? = null
            val geohash: String? = null
            // H3 is computed from the raw coordinates before any anonymization, so it is filled in
            // even when latitude and longitude are later dropped; it is null when no h3Client is
            // available.
            val h3: H3Dto? = H3Provider.getInstance().h3Client?.toH3(location.latitude, location.longitude)
            var dto = LocationEventDto (
                timestamp = timestamp,
                latitude = latitude,
                longitude = longitude,
                distance = distance,
                locationId = locationId,
                hacc = hacc,
                vacc = vacc,
                permission = permission,
                geohash = geohash,
                locationIdReason = locationIdReason,
                h3 = h3
            )

            if (ConfigManager.getInstance().configuration.aggregation.enabled) {

                if (AnalyticsApi.shouldAnonymize()) {
                    // if anonymizing, drop the coordinates
                    dto = dto.copy(
                        latitude = null,
                        longitude = null
                    )
                }

                // try to resolve right away
                val polygonIdOrGeohash = LocationAnonymizer.getInstance().resolveLocation(location.latitude, location.longitude)

                dto = dto.copy(
                    locationId = polygonIdOrGeohash,
                    locationIdReason = if (polygonIdOrGeohash.isNullOrBlank()) "Polygon not found" else null
                )
            }
            // This check is separate from aggregation.enabled, so a geohash can be added even when
            // no location id was resolved.
            if (ConfigManager.getInstance().configuration.aggregation.geoEnabled) {
                dto = dto.copy(
                    geohash = Geohash(location.latitude, location.longitude, ConfigManager.getInstance().configuration.aggregation.geoPrecision).toString()
                )
            }

            return dto
        }

        /**
         * forceDownload=false is passed to the resolver as returnOnNotDownloaded=true.
         * hideCoordinates only has an effect when aggregation is enabled and shouldAnonymize() is
         * true.
         */
        fun from(locationEvent: LocationEvent, forceDownload: Boolean = true, hideCoordinates: Boolean = true): LocationEventDto {
            val timestamp = locationEvent.timestamp

            if (ConfigManager.getInstance().configuration.aggregation.enabled) {

                val latitude = if (AnalyticsApi.shouldAnonymize() && hideCoordinates) {
                    null
                } else {
                    locationEvent.latitude
                }

                val longitude = if (AnalyticsApi.shouldAnonymize() && hideCoordinates) {
                    null
                } else {
                    locationEvent.longitude
                }

                // The raw values are kept separately so the geohash, H3 and fallback id can still
                // use them when the public fields are null.
                val originalLatitude = locationEvent.latitude
                val originalLongitude = locationEvent.longitude

                // Distance is always 0f on this path, never computed.
                var distance = 0f

                val polygonId = LocationAnonymizer.getInstance().resolveLocation(
                    latitude = locationEvent.latitude,
                    longitude = locationEvent.longitude,
                    returnOnNotDownloaded = !forceDownload)

                val geohash = if (ConfigManager.getInstance().configuration.aggregation.geoEnabled) {
                    Geohash(originalLatitude, originalLongitude, ConfigManager.getInstance().configuration.aggregation.geoPrecision).toString()
                } else {
                    null
                }
                val hacc = locationEvent.hacc
                val vacc = locationEvent.vacc
                val permission = locationEvent.permission


                val h3: H3Dto? = H3Provider.getInstance().h3Client?.toH3(originalLatitude, originalLongitude)
                val result = LocationEventDto(
                    timestamp = timestamp,
                    latitude = latitude,
                    longitude = longitude,
                    distance = distance,
                    locationId = polygonId,
                    hacc = hacc,
                    vacc = vacc,
                    permission = permission,
                    geohash = geohash,
                    h3 = h3,
                    originalLatitude = originalLatitude,
                    originalLongitude = originalLongitude,
                    locationIdReason = null
                )

                // Only a null id triggers the fallback, unlike the blank check in the
                // ActivityLocation overload. With forceDownload=false and no polygon, the id
                // becomes a 6-character geohash and the reason becomes "Forced polygon download
                // skipped", which overwrites the earlier reason.
                if (result.locationId == null) {
                    // if we were not able to resolve a correct polygon,
                    // generate a precision-6 geohash instead
                    result.locationId = Geohash(originalLatitude, originalLongitude, precision = 6).toString()
                    result.locationIdReason = "Did not find polygon mapping"

                    if (!forceDownload) {
                        result.locationIdReason = "Forced polygon download skipped"
                    }
                }

                return result
            } else {
                // aggregation is off: keep the coordinates and mark the location id as disabled
                val originalLatitude = locationEvent.latitude
                val originalLongitude = locationEvent.longitude

                val latitude = locationEvent.latitude
                val longitude = locationEvent.longitude

                val distance = 0f

                // A fixed marker takes the place of a resolved id, and locationIdReason stays
                // null, so a consumer can tell this case apart from a failed lookup.
                val polygonId = "DISABLED"
                val geoHash = if (ConfigManager.getInstance().configuration.aggregation.geoEnabled) {
                    Geohash(locationEvent.latitude, locationEvent.longitude, ConfigManager.getInstance().configuration.aggregation.geoPrecision).toString()
                } else {
                    null
                }
                val hacc = locationEvent.hacc
                val vacc = locationEvent.vacc
                val permission = locationEvent.permission

                val h3: H3Dto? = H3Provider.getInstance().h3Client?.toH3(originalLatitude, originalLongitude)

                val result = LocationEventDto(
                    timestamp = timestamp,
                    latitude = latitude,
                    longitude = longitude,
                    distance = distance,
                    locationId = polygonId,
                    hacc = hacc,
                    vacc = vacc,
                    permission = permission,
                    geohash = geoHash,
                    h3 = h3,
                    originalLatitude = originalLatitude,
                    originalLongitude = originalLongitude,
                    locationIdReason = null
                )

                return result
            }
        }

        /**
         * Keeps input order and size, so an empty list yields an empty list. Each event uses the
         * defaults forceDownload=true and hideCoordinates=true.
         */
        fun from(locationEvents: List<LocationEvent>): List<LocationEventDto> {
            val originals = mutableListOf<LocationEventDto>()
            for (locationEvent in locationEvents) {
                originals.add(from(locationEvent))
            }
            return originals
        }
    }
}
