/*
 * Serializable snapshot of the travel plan screen: both endpoints, the desired date, the favorite
 * flag and the result list. It is handed to TravelPlanContract.Presenter.bind so a screen can
 * resume its earlier search.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation;

import java.io.Serializable;
import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.DesiredTravelDate;

public class TravelPlanViewState implements Serializable {

	public final Place fromPlace;
	public final Place toPlace;
	public final DesiredTravelDate desiredTravelDate;
	public final boolean isFavorite;
	public final List<TravelPlan> travelPlans;

	public TravelPlanViewState(
			Place fromPlace,
			Place toPlace,
			DesiredTravelDate desiredTravelDate,
			boolean isFavorite,
			List<TravelPlan> travelPlans) {
		this.fromPlace = fromPlace;
		this.toPlace = toPlace;
		this.desiredTravelDate = desiredTravelDate;
		this.isFavorite = isFavorite;
		// Stores the caller's list reference as given; final fixes only the reference, so changes
		// the caller makes to that list show up here.
		this.travelPlans = travelPlans;
	}
}
