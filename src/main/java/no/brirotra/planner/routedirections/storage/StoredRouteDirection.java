/*
 * Holds the four route-direction fields written to the recent-list JSON file, with value equality
 * over all of them so that lists can find and drop duplicates.
 */
package no.brirotra.planner.routedirections.storage;

import java.util.Objects;

import no.brirotra.planner.stopgroups.domain.ServiceMode;

public class StoredRouteDirection {

    public String identifier;
    public String directionName;
    public String publicIdentifier;
    public ServiceMode serviceMode;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a
        // StoredRouteDirection.
        if (o == null || getClass() != o.getClass()) return false;

        StoredRouteDirection storedRouteDirection = (StoredRouteDirection) o;

        // Compares the string fields null-safely and compares serviceMode by reference, as enum
        // constants are compared.
        return Objects.equals(directionName, storedRouteDirection.directionName) &&
                Objects.equals(identifier, storedRouteDirection.identifier) &&
                Objects.equals(publicIdentifier, storedRouteDirection.publicIdentifier) &&
                serviceMode == storedRouteDirection.serviceMode;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals using the usual multiply-by-31 scheme, with null
        // counting as 0, so equal objects hash alike.
        int result = directionName != null ? directionName.hashCode() : 0;
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (publicIdentifier != null ? publicIdentifier.hashCode() : 0);
        result = 31 * result + (serviceMode != null ? serviceMode.hashCode() : 0);
        return result;
    }
}
