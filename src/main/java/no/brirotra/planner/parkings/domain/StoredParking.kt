/*
 * Storage form of a parking that keeps the type as its label string; as with Parking, equality and
 * hash depend only on id.
 */
package no.brirotra.planner.parkings.domain

import com.google.android.gms.maps.model.LatLng

data class StoredParking(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val totalCapacity: Int? = null,
    val type: String
) {
    val position: LatLng
        get() = LatLng(latitude, longitude)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other==null || other::class.java != StoredParking::class.java) {
            false
        } else {
            id == (other as StoredParking).id
        }
    }

    override fun hashCode(): Int = id.hashCode()
}
