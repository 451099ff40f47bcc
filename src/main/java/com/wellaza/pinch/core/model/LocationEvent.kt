/*
 * Turns an Android Location fix into a serializable record. The two accuracy values are written
 * under the short names "hacc" and "vacc". Each record is also stamped with the app's location
 * permission status. The mutable id and provider sit outside the constructor, so callers can set
 * them after the record is built.
 */
package com.wellaza.pinch.core.model

import android.location.Location
import android.os.Build
import com.brinelio.kettle.core.manager.DeviceStateManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LocationEvent(
    val latitude: Double,
    val longitude: Double,
    @SerialName("hacc") val horizontalAccuracy: Float,
    @SerialName("vacc") val verticalAccuracy: Float?,
    val timestamp: Long,
    val permission: Int
) {

    // Declared outside the constructor so they take no part in equals, hashCode and toString.
    var id: Long = 0
    /**
     * Stays "DATABASE" unless a caller overwrites it, because fromLocation sets neither provider
     * nor id, which stays 0.
     */
    var provider: String = "DATABASE"

    companion object {

        /**
         * The permission status is read from the DeviceStateManager singleton when this runs, not
         * when the fix was taken.
         */
        fun fromLocation(location: Location): LocationEvent = LocationEvent(
            latitude = location.latitude,
            longitude = location.longitude,
            horizontalAccuracy = location.accuracy,
            verticalAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This getter exists only from API 26, so older devices record null here.
                location.verticalAccuracyMeters
            } else {
                null
            },
            timestamp = location.time,
            permission = DeviceStateManager.getInstance().getLocationPermissionStatus()
        )

    }

}
