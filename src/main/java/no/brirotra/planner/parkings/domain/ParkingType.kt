/*
 * Closed set of parking kinds, converted to and from the transport labels "car" and "pedalCycle";
 * toString and fromString are inverses, so stored labels read back as the same object.
 */
package no.brirotra.planner.parkings.domain

sealed class ParkingType {
    object Bike : ParkingType()
    object Car : ParkingType()

    override fun toString(): String {
        return when(this) {
            is Bike -> PARKING_TRANSPORT_LABEL_BIKE
            is Car -> PARKING_TRANSPORT_LABEL_CAR
        }
    }

    companion object {
        const val PARKING_TRANSPORT_LABEL_CAR = "car"
        const val PARKING_TRANSPORT_LABEL_BIKE = "pedalCycle"

        fun fromString(type: String): ParkingType {
            // Matching is exact and case-sensitive, so any other label, such as "Car", throws
            // IllegalArgumentException.
            return when(type) {
                PARKING_TRANSPORT_LABEL_BIKE -> Bike
                PARKING_TRANSPORT_LABEL_CAR -> Car
                else -> throw IllegalArgumentException("Unknown type: $type")
            }
        }
    }
}
