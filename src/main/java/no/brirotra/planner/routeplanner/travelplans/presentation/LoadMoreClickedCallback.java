/*
 * Single-method callback that TravelPlanListAdapter implements to switch its load-more row to a
 * progress bar.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation;

public interface LoadMoreClickedCallback {

	void onLoadMoreClicked();
}
