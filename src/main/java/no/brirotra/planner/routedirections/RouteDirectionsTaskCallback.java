/*
 * Receives the outcome of a route direction search: the list found on success, or the exception
 * that ended it.
 */
package no.brirotra.planner.routedirections;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.RouteDirection;

public interface RouteDirectionsTaskCallback {
    void onSearchSuccess(List<RouteDirection> routeDirectionBOS);
    void onSearchError(Exception ex);
}
