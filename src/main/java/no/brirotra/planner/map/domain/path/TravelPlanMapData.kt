/*
 * Bundles an optional start place, end place, travel plan and selected step index into one
 * Serializable value that can be stored in an Intent or Bundle.
 */
package no.brirotra.planner.map.domain.path

import java.io.Serializable
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan

data class TravelPlanMapData(
    val fromPlace: Place?,
    val toPlace: Place?,
    val travelPlan: TravelPlan?,
    val selectedTravelStepIndex: Int?
) : Serializable
