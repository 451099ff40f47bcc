/*
 * Flat, storable copy of a stop group holding identifier, description, coordinates, service modes
 * and stops. Its value equality over these fields lets the recent-groups list find and replace
 * entries.
 */
package no.brirotra.planner.stopgroups.storage;

import java.util.Arrays;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.stopgroups.domain.Stop;

/**
 StopGroup data object for storage
 */

public class StoredStopGroup {
    public String identifier;
    public String description;
    public Double latitude;
    public Double longitude;
    public ServiceMode[] serviceModes;
    public List<Stop> stops;

    /**
     * Two objects are equal when their class matches and every field is equal, with two nulls
     * counting as equal. Service modes compare element by element, and stops compare with
     * List.equals, which relies on Stop's equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        StoredStopGroup that = (StoredStopGroup) other;

        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (identifier != null ? !identifier.equals(that.identifier) : that.identifier != null)
            return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        if (!Arrays.equals(serviceModes, that.serviceModes)) return false;

        return !(stops != null ? !stops.equals(that.stops) : that.stops != null);

    }

    /**
     * Uses the same fields as equals except stops, so equal objects still get equal hashes. Two
     * groups that differ only in stops share a hash but are not equal.
     */
    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (serviceModes != null ? Arrays.hashCode(serviceModes) : 0);
        return result;
    }
}
