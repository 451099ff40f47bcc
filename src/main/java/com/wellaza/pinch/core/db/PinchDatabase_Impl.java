/*
 * Implements PinchDatabase on Room for six SQLite tables: it creates, drops and checks their
 * schema, tracks them for change notifications, and hands out one lazily built DAO per getter.
 * Room calls createOpenHelper, whose delegate creates the tables in a new file and drops them on
 * destructive migration. On each open the delegate stores the database, initializes the
 * invalidation tracker and then runs the registered callbacks. onValidateSchema compares each live
 * table with an expected TableInfo and stops at the first mismatch. The table list is repeated in
 * createInvalidationTracker, clearAllTables, createAllTables, dropAllTables and onValidateSchema,
 * so adding or renaming a table means editing all five.
 */
package com.wellaza.pinch.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.AggregatedLocationAccessDao;
import app.db.dao.AggregatedLocationAccessDaoImpl;
import app.db.dao.AggregatedLocationDao2;
import app.db.dao.AggregatedLocationDaoImpl;
import app.db.dao.BeaconEventDao;
import app.db.dao.BeaconEventDaoImpl;
import app.db.dao.LocationEventDao;
import app.db.dao.LocationEventDaoImpl;
import app.db.dao.SdkExceptionDao;
import app.db.dao.SdkExceptionDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Silences warnings from the raw HashMap and HashSet types used in onValidateSchema and from
 * deprecated Room APIs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PinchDatabase_Impl extends PinchDatabase {
    // Each DAO field stays null until its getter first runs; volatile lets the unlocked fast-path
    // read in a getter see an instance that another thread built completely under the lock.
    private volatile AggregatedLocationAccessDao accessDao;
    private volatile AggregatedLocationDao2 aggregatedLocationDao;
    private volatile BeaconEventDao beaconEventDao;
    private volatile LocationEventDao locationEventDao;
    private volatile SdkExceptionDao sdkExceptionDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table has an FTS shadow table and no database view is
        // declared, so change tracking covers only the six table names passed below.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);

        // Room observers registered on any of these names are notified when writes change that
        // table; a table left off this list would change without notifying them.
        return new InvalidationTracker(this, shadowTables, viewTables, "BeaconEvent", "LocationEvent", "AggregatedLocation", "AggregatedLocationAccess", "SDKException", "FailedCustomEventUpload");
    }

    @Override
    public void clearAllTables() {
        // Getting the writable database may first run creation or migration through the open
        // helper, before any row is deleted.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All six DELETEs share one transaction. If any of them throws, setTransactionSuccessful
        // is skipped and endTransaction in the finally block rolls every table back, so the tables
        // are never left half cleared.
        db.beginTransaction();
        try {
            for (String table : new String[] {"BeaconEvent", "LocationEvent", "AggregatedLocation", "AggregatedLocationAccess", "SDKException", "FailedCustomEventUpload"}) {
                // A DELETE without WHERE empties the table but keeps its AUTOINCREMENT counter in
                // sqlite_sequence, so ids continue on: after rows 1 to 5 are deleted, the next
                // insert gets id 6.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 40. RoomOpenHelper uses it with the migrations in
        // configuration to choose between createAllTables for a new file, running migrations, or
        // dropAllTables followed by createAllTables when a destructive fallback applies.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(40) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column types and nullability here must match onValidateSchema exactly; for
                // example, the loc_* columns of BeaconEvent are nullable in both places, and
                // adding NOT NULL on only one side would fail validation on the next open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `telemetry` TEXT, `uuid` TEXT NOT NULL, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `macAddress` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `calibratedPower` INTEGER, `loc_id` INTEGER, `loc_provider` TEXT, `loc_latitude` REAL, `loc_longitude` REAL, `loc_hacc` REAL, `loc_vacc` REAL, `loc_timestamp` INTEGER, `loc_permission` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocationEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `hacc` REAL NOT NULL, `vacc` REAL, `timestamp` INTEGER NOT NULL, `permission` INTEGER NOT NULL)");
                // The composite primary key puts geohash first and locationId second, so one
                // geohash may hold several locationIds, but inserting the same pair twice
                // conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AggregatedLocation` (`geohash` TEXT NOT NULL, `locationId` TEXT NOT NULL, `encodedPolyline` TEXT, PRIMARY KEY(`geohash`, `locationId`))");
                // Keyed by geohash alone, this table holds at most one timestamp row per geohash.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AggregatedLocationAccess` (`geohash` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`geohash`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SDKException` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` TEXT, `cause` TEXT, `message` TEXT, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FailedCustomEventUpload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonString` TEXT, `httpMethod` TEXT NOT NULL, `eventType` INTEGER NOT NULL)");
                // room_master_table stores the schema identity hash, which Room reads on open and
                // compares with the hashes given to RoomOpenHelper, so this literal must stay
                // equal to the first hash argument below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row for that id and overwrites any earlier hash
                // instead of failing on the primary key.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a359287358099c3204904fd8d55383cd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets this run without throwing on a file where some of the tables were
                // never created.
                db.execSQL("DROP TABLE IF EXISTS `BeaconEvent`");
                db.execSQL("DROP TABLE IF EXISTS `LocationEvent`");
                db.execSQL("DROP TABLE IF EXISTS `AggregatedLocation`");
                db.execSQL("DROP TABLE IF EXISTS `AggregatedLocationAccess`");
                db.execSQL("DROP TABLE IF EXISTS `SDKException`");
                db.execSQL("DROP TABLE IF EXISTS `FailedCustomEventUpload`");
                // Callbacks receive onDestructiveMigration only after every table is gone; a null
                // list means no callbacks were registered.
                if (PinchDatabase_Impl.this.mCallbacks != null) {
                    int size = PinchDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PinchDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // RoomOpenHelper calls this after createAllTables, so callbacks see all six tables
                // already present in a newly created file.
                if (PinchDatabase_Impl.this.mCallbacks != null) {
                    int size = PinchDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PinchDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored first and the invalidation tracker is initialized second,
                // so registered onOpen callbacks run against a database whose change tracking is
                // already in place.
                PinchDatabase_Impl.this.mDatabase = db;
                PinchDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (PinchDatabase_Impl.this.mCallbacks != null) {
                    int size = PinchDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PinchDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before migrations change any tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each TableInfo.Column gives the name, declared type, not-null flag, primary-key
                // position (0 when not in the key), default value and a created-from marker; no
                // column here has a default.
                HashMap beaconEventColumns = new HashMap(18);
                beaconEventColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                beaconEventColumns.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
                beaconEventColumns.put("telemetry", new TableInfo.Column("telemetry", "TEXT", false, 0, null, 1));
                beaconEventColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
                beaconEventColumns.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, 1));
                beaconEventColumns.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, 1));
                beaconEventColumns.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, 1));
                beaconEventColumns.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, 1));
                beaconEventColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                beaconEventColumns.put("calibratedPower", new TableInfo.Column("calibratedPower", "INTEGER", false, 0, null, 1));
                beaconEventColumns.put("loc_id", new TableInfo.Column("loc_id", "INTEGER", false, 0, null, 1));
                beaconEventColumns.put("loc_provider", new TableInfo.Column("loc_provider", "TEXT", false, 0, null, 1));
                beaconEventColumns.put("loc_latitude", new TableInfo.Column("loc_latitude", "REAL", false, 0, null, 1));
                beaconEventColumns.put("loc_longitude", new TableInfo.Column("loc_longitude", "REAL", false, 0, null, 1));
                beaconEventColumns.put("loc_hacc", new TableInfo.Column("loc_hacc", "REAL", false, 0, null, 1));
                beaconEventColumns.put("loc_vacc", new TableInfo.Column("loc_vacc", "REAL", false, 0, null, 1));
                beaconEventColumns.put("loc_timestamp", new TableInfo.Column("loc_timestamp", "INTEGER", false, 0, null, 1));
                beaconEventColumns.put("loc_permission", new TableInfo.Column("loc_permission", "INTEGER", false, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected, so any
                // foreign key or index found in the file would not match.
                TableInfo beaconEventTable = new TableInfo("BeaconEvent", beaconEventColumns, new HashSet(0), new HashSet(0));
                // TableInfo.read builds the description of the table as it actually exists in the
                // opened file.
                TableInfo beaconEventFound = TableInfo.read(db, "BeaconEvent");
                // The method returns at the first mismatch, so tables later in the sequence are
                // not examined.
                if (!beaconEventTable.equals(beaconEventFound)) {
                    // The result pairs the expected and found descriptions, and Room fails the
                    // open with this message.
                    return new RoomOpenHelper.ValidationResult(false, "BeaconEvent(com.wellaza.pinch.core.model.BeaconEvent).\n Expected:\n" + beaconEventTable + "\n Found:\n" + beaconEventFound);
                }
                HashMap locationEventColumns = new HashMap(8);
                locationEventColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                locationEventColumns.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
                locationEventColumns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                locationEventColumns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                locationEventColumns.put("hacc", new TableInfo.Column("hacc", "REAL", true, 0, null, 1));
                locationEventColumns.put("vacc", new TableInfo.Column("vacc", "REAL", false, 0, null, 1));
                locationEventColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                locationEventColumns.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0, null, 1));
                TableInfo locationEventTable = new TableInfo("LocationEvent", locationEventColumns, new HashSet(0), new HashSet(0));
                TableInfo locationEventFound = TableInfo.read(db, "LocationEvent");
                if (!locationEventTable.equals(locationEventFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocationEvent(com.wellaza.pinch.core.model.LocationEvent).\n Expected:\n" + locationEventTable + "\n Found:\n" + locationEventFound);
                }
                HashMap aggregatedLocationColumns = new HashMap(3);
                // Key positions 1 and 2 fix the composite key order; swapping them would no longer
                // match a file created with PRIMARY KEY(geohash, locationId).
                aggregatedLocationColumns.put("geohash", new TableInfo.Column("geohash", "TEXT", true, 1, null, 1));
                aggregatedLocationColumns.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 2, null, 1));
                aggregatedLocationColumns.put("encodedPolyline", new TableInfo.Column("encodedPolyline", "TEXT", false, 0, null, 1));
                TableInfo aggregatedLocationTable = new TableInfo("AggregatedLocation", aggregatedLocationColumns, new HashSet(0), new HashSet(0));
                TableInfo aggregatedLocationFound = TableInfo.read(db, "AggregatedLocation");
                if (!aggregatedLocationTable.equals(aggregatedLocationFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "AggregatedLocation(com.wellaza.pinch.core.model.AggregatedLocation).\n Expected:\n" + aggregatedLocationTable + "\n Found:\n" + aggregatedLocationFound);
                }
                HashMap accessColumns = new HashMap(2);
                accessColumns.put("geohash", new TableInfo.Column("geohash", "TEXT", true, 1, null, 1));
                accessColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo accessTable = new TableInfo("AggregatedLocationAccess", accessColumns, new HashSet(0), new HashSet(0));
                TableInfo accessFound = TableInfo.read(db, "AggregatedLocationAccess");
                if (!accessTable.equals(accessFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "AggregatedLocationAccess(com.wellaza.pinch.core.model.AggregatedLocationAccess).\n Expected:\n" + accessTable + "\n Found:\n" + accessFound);
                }
                HashMap sdkExceptionColumns = new HashMap(5);
                sdkExceptionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // from is an SQL keyword, so the CREATE statement must keep this column
                // backtick-quoted.
                sdkExceptionColumns.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, 1));
                sdkExceptionColumns.put("cause", new TableInfo.Column("cause", "TEXT", false, 0, null, 1));
                sdkExceptionColumns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                sdkExceptionColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo sdkExceptionTable = new TableInfo("SDKException", sdkExceptionColumns, new HashSet(0), new HashSet(0));
                TableInfo sdkExceptionFound = TableInfo.read(db, "SDKException");
                if (!sdkExceptionTable.equals(sdkExceptionFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "SDKException(com.wellaza.pinch.core.model.SDKException).\n Expected:\n" + sdkExceptionTable + "\n Found:\n" + sdkExceptionFound);
                }
                HashMap failedUploadColumns = new HashMap(4);
                failedUploadColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // jsonString may be null while httpMethod and eventType may not, the same as in
                // the CREATE statement.
                failedUploadColumns.put("jsonString", new TableInfo.Column("jsonString", "TEXT", false, 0, null, 1));
                failedUploadColumns.put("httpMethod", new TableInfo.Column("httpMethod", "TEXT", true, 0, null, 1));
                failedUploadColumns.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, 1));
                TableInfo failedUploadTable = new TableInfo("FailedCustomEventUpload", failedUploadColumns, new HashSet(0), new HashSet(0));
                TableInfo failedUploadFound = TableInfo.read(db, "FailedCustomEventUpload");
                if (!failedUploadTable.equals(failedUploadFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "FailedCustomEventUpload(com.wellaza.pinch.core.model.FailedCustomEventUpload).\n Expected:\n" + failedUploadTable + "\n Found:\n" + failedUploadFound);
                }
                // Reached only when all six tables match their expectations.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a359287358099c3204904fd8d55383cd", "995fb5dac2692eecf1b40e7b9cae7f93");
        // Of the two hashes passed above, the first is the current identity hash and the second
        // the legacy one, and Room accepts a stored hash equal to either. The RoomOpenHelper acts
        // as the SQLite callback, so create, upgrade, downgrade and open events of the file named
        // in configuration reach the delegate.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();

        // The factory taken from configuration builds the concrete helper, so the SQLite
        // implementation can change without changes to this class.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    // Uses double-checked lazy creation. The unlocked read returns an existing DAO without taking
    // the lock, and the second null check under synchronized(this) stops two racing threads from
    // each building one, so every caller gets the same instance.
    @Override
    public BeaconEventDao getBeaconEventDao() {
        BeaconEventDao beaconEventDao;
        if (this.beaconEventDao != null) {
            return this.beaconEventDao;
        }
        synchronized (this) {
            if (this.beaconEventDao == null) {
                this.beaconEventDao = new BeaconEventDaoImpl(this);
            }
            // Copying into a local inside the lock returns the instance seen there without a
            // second volatile read after the lock is released.
            beaconEventDao = this.beaconEventDao;
        }
        return beaconEventDao;
    }

    // Follows the same double-checked pattern and shares the lock on this with the other getters,
    // so creating one DAO briefly blocks creation of the others.
    @Override
    public LocationEventDao getLocationEventDao() {
        LocationEventDao locationEventDaoImpl;
        if (this.locationEventDao != null) {
            return this.locationEventDao;
        }
        synchronized (this) {
            if (this.locationEventDao == null) {
                this.locationEventDao = new LocationEventDaoImpl(this);
            }
            locationEventDaoImpl = this.locationEventDao;
        }
        return locationEventDaoImpl;
    }

    // Builds at most one SdkExceptionDaoImpl per database instance; clearAllEntries calls this
    // getter twice and gets the same object both times.
    @Override
    public SdkExceptionDao getSdkExceptionDao() {
        SdkExceptionDao sdkExceptionDao;
        if (this.sdkExceptionDao != null) {
            return this.sdkExceptionDao;
        }
        synchronized (this) {
            if (this.sdkExceptionDao == null) {
                this.sdkExceptionDao = new SdkExceptionDaoImpl(this);
            }
            sdkExceptionDao = this.sdkExceptionDao;
        }
        return sdkExceptionDao;
    }

    // The declared type is AggregatedLocationDao2 and the instance is an
    // AggregatedLocationDaoImpl, so callers see only the interface.
    @Override
    public AggregatedLocationDao2 getAggregatedLocationDao() {
        AggregatedLocationDao2 aggregatedLocationDaoImpl;
        if (this.aggregatedLocationDao != null) {
            return this.aggregatedLocationDao;
        }
        synchronized (this) {
            if (this.aggregatedLocationDao == null) {
                this.aggregatedLocationDao = new AggregatedLocationDaoImpl(this);
            }
            aggregatedLocationDaoImpl = this.aggregatedLocationDao;
        }
        return aggregatedLocationDaoImpl;
    }

    // Lazily creates the single AggregatedLocationAccessDaoImpl under the same lock and null
    // checks as the other getters.
    @Override
    public AggregatedLocationAccessDao getAccessDao() {
        AggregatedLocationAccessDao aggregatedLocationAccessDaoImpl;
        if (this.accessDao != null) {
            return this.accessDao;
        }
        synchronized (this) {
            if (this.accessDao == null) {
                this.accessDao = new AggregatedLocationAccessDaoImpl(this);
            }
            aggregatedLocationAccessDaoImpl = this.accessDao;
        }
        return aggregatedLocationAccessDaoImpl;
    }
}
