/*
 * Declares storage for location fixes: insert one, read by time range, delete up to a time, and
 * clear all.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.ETLLocation;

import java.util.List;

public interface ETLLocationDao {
    void insertLocation(ETLLocation location);

    List<ETLLocation> getLocationsBetween(long start, long finish);

    void deleteLocationsBefore(long time);

    void clearLocations();
}
