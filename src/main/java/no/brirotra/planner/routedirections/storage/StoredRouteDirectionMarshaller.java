/*
 * Converts between domain RouteDirection objects and their stored form by copying identifier,
 * directionName, publicIdentifier and serviceMode field by field in both directions. Fields
 * outside those four are not carried over.
 */
package no.brirotra.planner.routedirections.storage;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.RouteDirection;

public class StoredRouteDirectionMarshaller {

    /**
     * A null input gives an empty list, so callers never receive null, and the input order is
     * preserved.
     */
    public static List<RouteDirection> toRouteDirection(List<StoredRouteDirection> storedRouteDirections) {
        List<RouteDirection> result = new ArrayList<>();

        if(storedRouteDirections != null)
            for (StoredRouteDirection storedRouteDirection: storedRouteDirections) {
                result.add(toRouteDirection(storedRouteDirection));
            }
        return result;
    }

    /**
     * routeDirection must not be null, since its fields are read directly.
     */
    public static StoredRouteDirection toStoredRouteDirection(RouteDirection routeDirection) {
        StoredRouteDirection storedRouteDirection = new StoredRouteDirection();

        storedRouteDirection.identifier = routeDirection.identifier;
        storedRouteDirection.directionName = routeDirection.directionName;
        storedRouteDirection.publicIdentifier = routeDirection.publicIdentifier;
        storedRouteDirection.serviceMode = routeDirection.serviceMode;

        return storedRouteDirection;
    }

    /**
     * Creates a new RouteDirection with only the four stored fields filled in.
     */
    private static RouteDirection toRouteDirection(StoredRouteDirection storedRouteDirection) {
        RouteDirection routeDirection = new RouteDirection();

        routeDirection.identifier = storedRouteDirection.identifier;
        routeDirection.directionName = storedRouteDirection.directionName;
        routeDirection.publicIdentifier = storedRouteDirection.publicIdentifier;
        routeDirection.serviceMode = storedRouteDirection.serviceMode;
        return routeDirection;
    }
}
