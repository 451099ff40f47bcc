/*
 * Callback for the refresh button in a header row; the adapter calls it from that button's click
 * lambda.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation;

public interface OnRefreshClickedListener {

	void refreshOptionClicked();
}
