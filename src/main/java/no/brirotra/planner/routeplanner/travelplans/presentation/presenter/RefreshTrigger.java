/*
 * Search trigger for a search started by a user refresh; it carries a fixed description.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter;

public final class RefreshTrigger extends TravelPlanSearchTrigger {

	public static final int $stable = 0;

	public RefreshTrigger() {
		super("User refreshed");
	}
}
