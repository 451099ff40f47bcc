/*
 * Holds one rentable scooter's location, optional range, operator, price and link data, and
 * defines identity by id alone, so two snapshots of the same scooter compare equal even when their
 * position or range differ.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.model.LatLng

data class Scooter(
    val id: String,
    val longitude: Double,
    val latitude: Double,
    val currentRangeMeters: Double?,
    val maxRangeMeters: Double?,
    val currentRangeDuration: Int?,
    val operatorId: String?,
    val operatorName: String?,
    val priceDescription: String?,
    val rentalUriAndroid: String?,
    val rentalUriWeb: String?,
    val storeUriAndroid: String?,
    val discoveryUriAndroid: String?,
    val iconUrl: String?,
) {
    /**
     * Built anew on each access; LatLng takes latitude first, the reverse of the field order.
     */
    val position
        get() = LatLng(latitude, longitude)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as Scooter

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
