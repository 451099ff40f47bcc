/*
 * Persisted form of an address, with value equality over description, latitude and longitude,
 * where a null field equals only null. hashCode combines the same three fields with the usual
 * multiply-by-31 scheme, so equal objects hash alike.
 */
package no.brirotra.planner.routeplanner.storage;

public class StoredAddress {
    public String description;
    public Double latitude;
    public Double longitude;
    
    
    @Override
    public boolean equals(Object o) {
        
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        StoredAddress that = (StoredAddress) o;
        
        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }
        
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null) {
            return false;
        }
        return longitude != null ? longitude.equals(that.longitude) : that.longitude == null;
        
    }
    
    @Override
    public int hashCode() {
        int result = description != null ? description.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }
}
