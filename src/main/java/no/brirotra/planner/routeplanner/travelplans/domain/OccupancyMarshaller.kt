/*
 * Maps Occupancy values to drawable and string resource ids for display, and parses the
 * transport's occupancy string code back into an Occupancy.
 */
package no.brirotra.planner.routeplanner.travelplans.domain

import no.brirotra.planner.R

/**
 * Collects utility methods for extracting human understandable information about Occupancy
 */
object OccupancyMarshaller {
    @JvmStatic
    fun getIcon(occupancy: Occupancy) = when (occupancy) {
        Occupancy.LOW    -> R.drawable.ic_person_green
        Occupancy.MEDIUM -> R.drawable.ic_person_yellow
        Occupancy.FULL   -> R.drawable.ic_person_red
    }

    @JvmStatic
    fun getStringDetails(occupancy: Occupancy) = when (occupancy) {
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

    /**
     * Returns the same string ids as getStringDetails for every constant.
     */
    @JvmStatic
    fun getString(occupancy: Occupancy) = when (occupancy) {
        Occupancy.LOW    -> R.string.occupancy_empty_details
        Occupancy.MEDIUM -> R.string.occupancy_medium_details
        Occupancy.FULL   -> R.string.occupancy_full_details
    }
}
