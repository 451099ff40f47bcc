/*
 * Receives the plan a user picks; the adapter passes it to each plan row on bind.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.adapter;

import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;

public interface TravelPlanSelectedCallback {

    void onTravelPlanSelected(TravelPlan travelPlan);

}
