package com.wellaza.pinch.core.db;

import androidx.room.RoomDatabase;

import com.wellaza.pinch.core.db.dao.AggregatedLocationAccessDao;
import com.wellaza.pinch.core.db.dao.AggregatedLocationDao;
import com.wellaza.pinch.core.db.dao.BeaconEventDao;
import com.wellaza.pinch.core.db.dao.EventQueries;
import com.wellaza.pinch.core.db.dao.SdkExceptionDao;

/**
 * Room database. Each getter hands out the DAO for one group of tables.
 */
public abstract class PinchDatabase extends RoomDatabase {
    public abstract BeaconEventDao getBeaconEventDao();
    public abstract EventQueries getLocationEventDao();
    public abstract AggregatedLocationDao getAggregatedLocationDao();
    public abstract SdkExceptionDao getSdkExceptionDao();
    public abstract AggregatedLocationAccessDao getAccessDao();

    /**
     * Empties location events, aggregated locations and SDK exceptions. Beacon events, geohash
     * access times and failed uploads remain.
     */
    public final void clearAllEntries() {
        getLocationEventDao().clearAll();
        getAggregatedLocationDao().clearAll();
        getSdkExceptionDao().clearAll();
    }
}
