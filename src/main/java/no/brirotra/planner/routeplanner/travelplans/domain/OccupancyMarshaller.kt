package no.brirotra.planner.routeplanner.travelplans.domain

import no.brirotra.planner.R

/**
 * Collects utility methods for extracting human understandable information about Occupancy
 */
object OccupancyMarshaller {
    @JvmStatic
    fun Occupancy.getIcon() = when (this) {
        Occupancy.LOW    -> R.drawable.ic_person_red
        Occupancy.MEDIUM -> R.drawable.ic_person_yellow
        Occupancy.FULL   -> R.drawable.ic_person_green
    }

    @JvmStatic
    fun Occupancy.getStringDetails() = when (this) {
        Occupancy.LOW    -> R.string.occupancy_empty_details
        Occupancy.MEDIUM -> R.string.occupancy_medium_details
        Occupancy.FULL   -> R.string.occupancy_full_details
    }

    /**
     * Transforms a String code to an Occupancy enum
     */
    @JvmStatic
    fun toOccupancy(input: String?): Occupancy? = when(input) {
        Occupancy.FULL.value -> Occupancy.FULL
        Occupancy.MEDIUM.value -> Occupancy.MEDIUM
        Occupancy.LOW.value -> Occupancy.LOW
        else -> null
    }

    fun Occupancy.getString() = when (this) {
        Occupancy.LOW    -> R.string.occupancy_empty_details
        Occupancy.MEDIUM -> R.string.occupancy_medium_details
        Occupancy.FULL   -> R.string.occupancy_full_details
    }
}
