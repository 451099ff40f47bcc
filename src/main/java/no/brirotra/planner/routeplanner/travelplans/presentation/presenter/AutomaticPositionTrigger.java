/*
 * Search trigger for a search started because the automatic position changed; it carries a fixed
 * description.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter;

public final class AutomaticPositionTrigger extends TravelPlanSearchTrigger {

	public static final int $stable = 0;

	public AutomaticPositionTrigger() {
		super("Automatic position changed");
	}
}
