/*
 * Declares the DAOs this database exposes and clearAllEntries, which empties location events,
 * aggregated locations and SDK exceptions in that order.
 */
package com.wellaza.pinch.core.db;

import androidx.room.RoomDatabase;

import app.db.dao.AggregatedLocationAccessDao;
import app.db.dao.AggregatedLocationDao2;
import app.db.dao.BeaconEventDao;
import app.db.dao.LocationEventDao;
import app.db.dao.SdkExceptionDao;

public abstract class PinchDatabase extends RoomDatabase {
    public abstract BeaconEventDao getBeaconEventDao();
    public abstract LocationEventDao getLocationEventDao();
    public abstract AggregatedLocationDao2 getAggregatedLocationDao();
    public abstract SdkExceptionDao getSdkExceptionDao();
    public abstract AggregatedLocationAccessDao getAccessDao();

    /**
     * Beacon event and access rows are left in place, because neither getBeaconEventDao nor
     * getAccessDao is called here.
     */
    public final void clearAllEntries() {
        getLocationEventDao().deleteAll();
        getAggregatedLocationDao().clearLocations();
        getSdkExceptionDao().deleteAll(getSdkExceptionDao().getAll());
    }
}
