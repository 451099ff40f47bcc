/*
 * Serializable location event that also records the location permission status; fromLocation
 * builds one from an Android Location, and the body-level id and provider take no part in equals
 * or hashCode.
 */
package com.brinelio.kettle.core.model

import android.location.Location
import android.os.Build
import com.brinelio.kettle.core.manager.DeviceStateManager
import kotlinx.serialization.Serializable

@Serializable
data class LocationEvent(
    val latitude: Double,
    val longitude: Double,
    val hacc: Float,
    val vacc: Float?,
    val timestamp: Long,
    val permission: Int,
) {
    var id: Long = 0

    /**
     * fromLocation never sets this, so converted events read "DATABASE" until a caller overwrites
     * it.
     */
    var provider: String = "DATABASE"

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + hacc.hashCode()
        result = 31 * result + (vacc?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + permission
        return result
    }

    companion object {
        fun fromLocation(location: Location) = LocationEvent(
            location.latitude,
            location.longitude,
            location.accuracy,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                location.verticalAccuracyMeters
            } else {
                null
            },
            location.time,
            DeviceStateManager.getInstance().getLocationPermissionStatus()
        )
    }
}
