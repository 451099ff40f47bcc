/*
 * Persisted form of a place, written to and read from JSON by the recent-place storage. equals
 * compares every field except type: a null field matches only null, and service mode arrays are
 * compared element by element. hashCode mixes the same fields, so the two stay consistent.
 * RecentPlaceStorage relies on this equality to find and remove an earlier copy of a place.
 */
package no.brirotra.planner.routeplanner.storage;

import java.util.Arrays;

import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

public class StoredPlace {
    public String identifier;
    public String description;
    public Double latitude;
    public Double longitude;
    public ServiceMode[] serviceModes;
    public StoredAddress address;
    public PlaceType type;
    public String extraText;
    public String municipality;
    
    
    @Override
    public boolean equals(Object o) {
        
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        StoredPlace that = (StoredPlace) o;
        
        // Delegates to StoredAddress.equals, so nested address fields are compared by value.
        if (address != null ? !address.equals(that.address) : that.address != null) {
            return false;
        }
        
        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }
        
        if (identifier != null ? !identifier.equals(that.identifier) : that.identifier != null) {
            return false;
        }
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null) {
            return false;
        }
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null) {
            return false;
        }
        // Compares array contents and treats two null arrays as equal, whereas a plain reference
        // check would fail for equal contents.
        if (!Arrays.equals(serviceModes, that.serviceModes)) {
            return false;
        }
        if (extraText != null ? !extraText.equals(that.extraText) : that.extraText != null) {
            return false;
        }
        return municipality != null ? municipality.equals(that.municipality) : that.municipality == null;
        
    }
    
    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        // Content-based like the equality check above; Arrays.hashCode also returns 0 for null.
        result = 31 * result + (serviceModes != null ? Arrays.hashCode(serviceModes) : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (extraText != null ? extraText.hashCode() : 0);
        result = 31 * result + (municipality != null ? municipality.hashCode() : 0);
        return result;
    }
}
