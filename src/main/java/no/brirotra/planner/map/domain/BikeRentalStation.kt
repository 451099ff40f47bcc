/*
 * Holds one bike rental station's counts, flags and coordinates, but equality and hashing use only
 * id, so two snapshots of the same station with different counts are equal and collapse in sets
 * and maps.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.model.LatLng

data class BikeRentalStation(
    val id: String,
    val name: String,
    val bikesAvailable: Int,
    val spacesAvailable: Int,
    val realtimeOccupancyAvailable: Boolean,
    val allowDropoff: Boolean,
    val longitude: Double,
    val latitude: Double,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != javaClass) {
            return false
        }

        other as BikeRentalStation

        return id == other.id
    }

    /**
     * LatLng takes latitude first, which is the reverse of the field order.
     */
    fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
