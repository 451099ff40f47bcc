/*
 * Holds one bike rental station's name, bike and space counts, drop-off and realtime flags, and
 * coordinates.
 */
package no.brirotra.planner.bike.domain

data class BikeRentalStation(
    val id: String,
    val name: String,
    val bikesAvailable: Int,
    val spacesAvailable: Int,
    val realtimeOccupancyAvailable: Boolean,
    val allowDropoff: Boolean,
    val longitude: Double,
    val latitude: Double
) {
    /**
     * Only id decides equality, so the same station with changed counts compares equal and hashes
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as BikeRentalStation
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
