/*
 * Domain model of a car or bike parking spot drawn as a map marker, with the marker drawable and
 * map position derived from its fields. Equality and hashing use only id, so two values with the
 * same id but different coordinates or capacity count as one in sets and map keys.
 */
package no.brirotra.planner.parkings.domain

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import no.brirotra.planner.R

data class Parking(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val totalCapacity: Int? = null,
    val type: ParkingType
) {

    // Ordinary non-selected marker
    val defaultIconId: Int
        @DrawableRes
        get() = when (type) {
            is ParkingType.Car -> R.drawable.car_parking_marker
            is ParkingType.Bike -> R.drawable.bike_parking_marker
        }

    /**
     * Transparent drawable variant for the selected marker.
     */
    val selectedIconId: Int
        @DrawableRes
        get() = when (type) {
            is ParkingType.Car -> R.drawable.car_parking_marker_transparent
            is ParkingType.Bike -> R.drawable.bike_parking_marker_transparent
        }

    val position: LatLng
        get() = LatLng(latitude, longitude)

    override fun equals(other: Any?): Boolean {
        return if (other==null || other::class.java != Parking::class.java) {
            false
        } else {
            id == (other as Parking).id
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
