/*
 * Receives taps and long presses on a route direction in the list.
 */
package no.brirotra.planner.routedirections;

import no.brirotra.planner.stopgroups.domain.RouteDirection;

public interface RouteDirectionSelectedCallback {

    /**
     * The two flags tell whether the item came from the recent list or the nearby list; both false
     * means a search result.
     */
    void onRouteDirectionSelected(RouteDirection routeDirection, boolean fromRecent, boolean fromNearby);
    void onRouteDirectionLongClick(RouteDirection routeDirection, boolean fromRecent, boolean fromNearby);

}
