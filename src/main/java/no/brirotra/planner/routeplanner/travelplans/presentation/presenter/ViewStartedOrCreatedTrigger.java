/*
 * Search trigger for a search started when the view was created or started; it carries a fixed
 * description.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter;

public final class ViewStartedOrCreatedTrigger extends TravelPlanSearchTrigger {

	public static final int $stable = 0;

	public ViewStartedOrCreatedTrigger() {
		super("View was created/initiated");
	}

}
