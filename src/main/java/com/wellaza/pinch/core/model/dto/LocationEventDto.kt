/*
 * Builds a serializable DTO from a LocationEvent, with the location id chosen by the current
 * configuration. When aggregation is enabled, the id comes from LocationAnonymizer. If that
 * returns null, the id falls back to a precision-6 geohash and a reason string is added. Otherwise
 * the id is the marker "DISABLED". In both branches the coordinates become null when
 * AppPreferences hides location, and a geohash at the configured precision is added when
 * geoEnabled is set. The list overload passes each event through the single-event builder.
 */
package com.wellaza.pinch.core.model.dto

import com.wellaza.pinch.core.api.AppPreferences
import com.brinelio.kettle.core.manager.LocationAnonymizer
import com.brinelio.kettle.core.manager.ConfigManager
import com.wellaza.pinch.core.model.LocationEvent
import com.brinelio.kettle.common.Geohash
import kotlinx.serialization.Serializable

/**
 * latitude, longitude, locationId and locationIdReason are var so the builder can fill the id and
 * reason after construction; the builders here always set distance to 0f.
 */
@Serializable
internal data class LocationEventDto(
    val timestamp: Long,
    var latitude: Double?,
    var longitude: Double?,
    var distance: Float,
    var locationId: String?,
    val hacc: Float,
    val vacc: Float?,
    val permission: Int,
    val geohash: String?,
    var locationIdReason: String?
) {
    companion object {
        /**
         * forceUpdate is passed negated as the resolver's third argument, and it also selects
         * which fallback reason is recorded.
         */
        fun from(locationEvent: LocationEvent, forceUpdate: Boolean = true): LocationEventDto {
            if (ConfigManager.getInstance().configuration.aggregation.enabled) {
                // The resolver and the geohash read the raw coordinates, so locationId and geohash
                // are still filled when latitude and longitude are hidden.
                val dto = LocationEventDto(
                    timestamp = locationEvent.timestamp,
                    latitude = if (AppPreferences.isLocationHidden()) null else locationEvent.latitude,
                    longitude = if (AppPreferences.isLocationHidden()) null else locationEvent.longitude,
                    distance = 0f,
                    locationId = LocationAnonymizer.getInstance()
                        .resolveLocation(locationEvent.latitude, locationEvent.longitude, !forceUpdate),
                    hacc = locationEvent.horizontalAccuracy,
                    vacc = locationEvent.verticalAccuracy,
                    permission = locationEvent.permission,
                    geohash = if (ConfigManager.getInstance().configuration.aggregation.geoEnabled) Geohash(
                        latitude = locationEvent.latitude,
                        longitude = locationEvent.longitude,
                        precision = ConfigManager.getInstance().configuration.aggregation.geoPrecision
                    ).toString() else null,
                    locationIdReason = null
                )
                // This fallback runs when the resolver returns null: with forceUpdate false,
                // locationId becomes a precision-6 geohash and the reason reads "Forced polygon
                // download skipped".
                if (dto.locationId == null) {
                    dto.locationId = Geohash(
                        latitude = locationEvent.latitude,
                        longitude = locationEvent.longitude,
                        precision = 6
                    ).toString()
                    dto.locationIdReason = "Did not find polygon mapping"
                    // The default reason is overwritten here, so only one reason is ever kept.
                    if (!forceUpdate) {
                        dto.locationIdReason = "Forced polygon download skipped"
                    }
                }
                return dto
            } else {
                // The id is the fixed marker "DISABLED", and coordinates honour the
                // hidden-location preference.
                return LocationEventDto(
                    timestamp = locationEvent.timestamp,
                    latitude = if (AppPreferences.isLocationHidden()) null else locationEvent.latitude,
                    longitude = if (AppPreferences.isLocationHidden()) null else locationEvent.longitude,
                    distance = 0f,
                    locationId = "DISABLED",
                    hacc = locationEvent.horizontalAccuracy,
                    vacc = locationEvent.verticalAccuracy,
                    permission = locationEvent.permission,
                    geohash = if (ConfigManager.getInstance().configuration.aggregation.geoEnabled) Geohash(
                        latitude = locationEvent.latitude,
                        longitude = locationEvent.longitude,
                        precision = ConfigManager.getInstance().configuration.aggregation.geoPrecision
                    ).toString() else null,
                    locationIdReason = null
                )
            }
        }

        /**
         * Every event uses the default forceUpdate of true.
         */
        fun from(locationEvents: List<LocationEvent>): List<LocationEventDto> {
            return locationEvents.map { from(it) }
        }
    }
}
