/*
 * Converts an ETLLocation into a serializable DTO with a fresh random id and a formatted
 * timestamp.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.core.model.ETLLocation
import com.brinelio.kettle.common.TimeConverter
import java.util.Date
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable location input; vacc and speed are -1 when unknown.
 */
@Serializable
data class ETLLocationInputDto(
    @SerialName("id") val id: String,
    @SerialName("timestamp") val timestamp: String,
    @SerialName("latitude") val latitude: Double,
    @SerialName("longitude") val longitude: Double,
    @SerialName("hacc") val hacc: Float,
    @SerialName("vacc") val vacc: Float  = -1f,
    @SerialName("speed") val speed: Float = -1f
) {

    companion object {
        fun from(location: ETLLocation): ETLLocationInputDto {
            // Each call makes a new UUID, so converting the same location twice gives two
            // different ids.
            val id = UUID.randomUUID().toString()
            // location.timestamp goes to Date(Long), so it is read as epoch milliseconds before
            // formatting.
            val timestamp = TimeConverter.format(Date(location.timestamp))

            // A null vacc or speed becomes -1f, the same value as the constructor defaults.
            return ETLLocationInputDto(
                id = id,
                timestamp = timestamp,
                latitude = location.latitude,
                longitude = location.longitude,
                hacc = location.hacc,
                vacc = location.vacc ?: -1f,
                speed = location.speed ?: -1f
            )
        }
    }
}
