/*
 * Search trigger for a search started after the user saved the more-options screen; it carries a
 * fixed description.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter;

public final class MoreOptionsSavedTrigger extends TravelPlanSearchTrigger {

	public static final int $stable = 0;

	public MoreOptionsSavedTrigger() {
		super("User clicked save in MoreOptions");
	}

}
