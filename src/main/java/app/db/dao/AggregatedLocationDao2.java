package app.db.dao;

import com.brinelio.kettle.core.model.AggregatedLocation;
import com.brinelio.kettle.core.model.AggregatedLocationAccess;

import java.util.List;

/** Aggregated locations by geohash cell, and the last access of each cell. */
public interface AggregatedLocationDao2 {
    void clearAccess();

    void insertLocations(List<AggregatedLocation> locations);

    AggregatedLocationAccess getAccessByGeohash(String geohash);

    void clearLocations();

    List<AggregatedLocation> getLocationsByGeohash(String geohash);

    void insertAccess(AggregatedLocationAccess access);
}
