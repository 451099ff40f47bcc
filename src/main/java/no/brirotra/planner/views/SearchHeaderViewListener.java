/*
 * Callbacks that a search header view invokes for query edits, query runs, nearby, location and
 * map taps, and that supply a query character limit.
 */
package no.brirotra.planner.views;

public interface SearchHeaderViewListener {
    void onQueryChanged(String query);

    void onNearbyLayoutClick();

    void onExecuteQuery(String query);

    int queryCharLimit();

    void onMyLocationClick();

    void onMapClicked();

    void onCancelQueryTaskIfRunning();

    void onSearchStart();
}
