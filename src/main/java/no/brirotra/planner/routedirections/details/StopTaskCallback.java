/*
 * Callback pair for a route-direction search: the found RouteDirection, or the failure.
 */
package no.brirotra.planner.routedirections.details;

import no.brirotra.planner.stopgroups.domain.RouteDirection;

public interface StopTaskCallback {
    void onSearchSuccess(RouteDirection routeDirection);
    void onSearchError(Exception exception);
}
