/*
 * The abstract Room database gives one DAO getter per stored entity group, and Room supplies the
 * implementations. It also replaces Room's clearAllTables with a delete over a fixed list of table
 * names, run in one transaction on the writable database.
 */
package com.brinelio.kettle.core.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.dao.AggregatedLocationAccessDao;
import app.db.dao.AggregatedLocationDao;
import app.db.dao.AggregatedLocationDao2;
import app.db.dao.BeaconEventDao;
import app.db.dao.ETLActivityDao;
import app.db.dao.ETLLocationDao;
import app.db.dao.EventRecordDao;
import app.db.dao.HomeWorkDao;
import app.db.dao.JailEventDao;
import app.db.dao.LocationEventDao;
import app.db.dao.LocationProfileDao;
import app.db.dao.RawActivityEventDao;
import app.db.dao.SdkExceptionDao;

/**
 * The SDK's Room database (version 60); {@link KettleDatabase_Impl} holds the schema.
 */
public abstract class KettleDatabase extends RoomDatabase {
    /**
     * clearAllTables empties only the tables named here, so a new table stays untouched unless it
     * is added. Each name must match a real table, because a DELETE on a missing table throws and
     * the whole clear rolls back.
     */
    private static final String[] TABLES = {"BeaconEvent", "LocationEvent", "ActivityEvent", "AggregatedLocation",
            "AggregatedLocationAccess", "SDKException", "FailedCustomEventUpload", "LocationProfile", "HomeWork",
            "JailEvent", "RawActivityEvent", "ActivityLocation", "ETLLocation", "ETLActivity"};

    public abstract BeaconEventDao getBeaconEventDao();
    public abstract LocationEventDao getLocationEventDao();
    public abstract ETLActivityDao getEtlActivityDao();
    public abstract AggregatedLocationDao getAggregatedLocationDao();
    public abstract AggregatedLocationAccessDao getAggregatedLocationAccessDao();
    public abstract AggregatedLocationDao2 getAggregatedLocationDao2();
    public abstract SdkExceptionDao getSdkExceptionDao();
    /**
     * The failed custom-event uploads are reached through EventRecordDao. DataUploadWorker reads
     * them back and deletes them here.
     */
    public abstract EventRecordDao getFailedCustomEventUploadDao();
    public abstract HomeWorkDao getHomeWorkDao();
    public abstract LocationProfileDao getLocationProfileDao();
    public abstract JailEventDao getJailEventDao();
    public abstract RawActivityEventDao getRawActivityEventDao();
    public abstract ETLLocationDao getEtlLocationDao();

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // Names are quoted in backticks, so mixed-case names such as "SDKException" go to
            // SQLite as written.
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            // This is marked only after every DELETE has run. An exception skips it, so
            // endTransaction rolls back and no table is half cleared.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
