/*
 * Search trigger for a search started because the from place, the to place or the date/time was
 * changed by hand; it carries a fixed description.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter;

public final class ParameterManuallySelectedTrigger extends TravelPlanSearchTrigger {

	public static final int $stable = 0;

	public ParameterManuallySelectedTrigger() {
		super("To, from or date/time manually changed");
	}
}
