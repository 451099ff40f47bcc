/*
 * Stores the program's event, location and activity records in SQLite through Room.
 * createOpenHelper hands Room a delegate whose hooks create, drop, validate and open the fourteen
 * tables as the platform helper opens or migrates the file. onOpen publishes the live connection
 * in mDatabase before invalidation tracking or user callbacks run. createInvalidationTracker names
 * the same fourteen tables, so writes to any of them can notify observers. Each of the thirteen
 * DAO getters builds its implementation once, caches it in a volatile field, and hands every later
 * caller that same instance. getRequiredTypeConverters reports which converter classes each DAO
 * interface needs.
 */
package com.brinelio.kettle.core.db;

import app.db.dao.AggregatedLocationAccessDao;
import app.db.dao.AggregatedLocationAccessDaoImpl;
import app.db.dao.AggregatedLocationDao;
import app.db.dao.AggregatedLocationDao2;
import app.db.dao.AggregatedLocationDaoImpl;
import app.db.dao.AggregatedLocationDaoImpl2;
import app.db.dao.BeaconEventDao;
import app.db.dao.BeaconEventDaoImpl;
import app.db.dao.ETLActivityDao;
import app.db.dao.ETLActivityDaoImpl;
import app.db.dao.ETLLocationDao;
import app.db.dao.ETLLocationDaoImpl;
import app.db.dao.EventRecordDao;
import app.db.dao.FailedEventDaoImpl;
import app.db.dao.HomeWorkDao;
import app.db.dao.HomeWorkDaoImpl;
import app.db.dao.JailEventDao;
import app.db.dao.JailEventDaoImpl;
import app.db.dao.LocationEventDao;
import app.db.dao.LocationEventDaoImpl;
import app.db.dao.LocationProfileDao;
import app.db.dao.LocationProfileDaoImpl;
import app.db.dao.RawActivityEventDao;
import app.db.dao.RawActivityEventDaoImpl;
import app.db.dao.SdkExceptionDao;
import app.db.dao.SdkExceptionDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind KettleDatabase. Every DAO implementation built here receives this
 * instance and runs its statements through it, so they all share one open helper and one
 * invalidation tracker.
 */
@SuppressWarnings("unchecked")
public final class KettleDatabase_Impl extends KettleDatabase {
  /**
   * Each DAO field starts null and is set at most once, inside the lock in its getter. Being
   * volatile lets the unlocked fast-path read see a fully built object. Without it, another thread
   * could observe the reference before the constructor's writes.
   */
  private volatile BeaconEventDao _beaconEventDao;

  private volatile LocationEventDao _locationEventDao;

  private volatile ETLActivityDao _etlActivityDao;

  /**
   * Filled by getAggregatedLocationDao with an AggregatedLocationDaoImpl2, not with the class
   * whose name matches this field's type.
   */
  private volatile AggregatedLocationDao _aggregatedLocationDao;

  private volatile AggregatedLocationAccessDao _aggregatedLocationAccessDao;

  /**
   * Filled by getAggregatedLocationDao2 with an AggregatedLocationDaoImpl. Any change to the
   * pairing here must also be made in getRequiredTypeConverters, which pairs them the same way.
   */
  private volatile AggregatedLocationDao2 _aggregatedLocationDao2;

  private volatile SdkExceptionDao _sdkExceptionDao;

  /**
   * The field name follows the FailedCustomEventUpload table, but its type is the EventRecordDao
   * interface, backed by FailedEventDaoImpl.
   */
  private volatile EventRecordDao _failedCustomEventUploadDao;

  private volatile HomeWorkDao _homeWorkDao;

  private volatile LocationProfileDao _locationProfileDao;

  private volatile JailEventDao _jailEventDao;

  private volatile RawActivityEventDao _rawActivityEventDao;

  private volatile ETLLocationDao _etlLocationDao;

  /**
   * Builds the helper only; no file is opened here. The delegate's hooks run later, when the
   * helper first opens the database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 60 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to choose between create, migrate, or a plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(60) {
      // Runs on a brand-new file and again after dropAllTables during a destructive migration. IF
      // NOT EXISTS keeps a rerun from failing on tables that already exist.
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // 18 columns. The loc_ group is all nullable, so a beacon row may carry an attached
        // location or none. id is AUTOINCREMENT, so SQLite never reuses ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconEvent` (`uuid` TEXT NOT NULL, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `macAddress` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `calibratedPower` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `telemetry` TEXT, `loc_latitude` REAL, `loc_longitude` REAL, `loc_hacc` REAL, `loc_vacc` REAL, `loc_timestamp` INTEGER, `loc_permission` INTEGER, `loc_id` INTEGER, `loc_provider` TEXT)");
        // vacc is the only nullable column here. Every other location value must be present on
        // insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationEvent` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `hacc` REAL NOT NULL, `vacc` REAL, `timestamp` INTEGER NOT NULL, `permission` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL)");
        // 28 columns. The start/end coordinates are required, while the locStart/locEnd groups are
        // nullable. uploaded is an INTEGER NOT NULL, so it must always hold a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityEvent` (`type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `startLatitude` REAL NOT NULL, `startLongitude` REAL NOT NULL, `endLatitude` REAL NOT NULL, `endLongitude` REAL NOT NULL, `distance` INTEGER NOT NULL, `airDistance` INTEGER NOT NULL, `maxDistance` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `locationEventCount` INTEGER NOT NULL, `locStartLatitude` REAL, `locStartLongitude` REAL, `locStartHacc` REAL, `locStartVacc` REAL, `locStartTimestamp` INTEGER, `locStartPermission` INTEGER, `locStartProvider` TEXT, `locEndLatitude` REAL, `locEndLongitude` REAL, `locEndHacc` REAL, `locEndVacc` REAL, `locEndTimestamp` INTEGER, `locEndPermission` INTEGER, `locEndProvider` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uploaded` INTEGER NOT NULL)");
        // Composite primary key, so the same geohash may appear once per distinct locationId.
        // Inserting a duplicate (geohash, locationId) pair violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AggregatedLocation` (`geohash` TEXT NOT NULL, `locationId` TEXT NOT NULL, `encodedPolyline` TEXT, PRIMARY KEY(`geohash`, `locationId`))");
        // geohash alone is the key, so this table holds at most one timestamp per geohash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AggregatedLocationAccess` (`geohash` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`geohash`))");
        // `from` is quoted because FROM is an SQL keyword. Only timestamp and id are required; the
        // three text columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SDKException` (`from` TEXT, `cause` TEXT, `message` TEXT, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // httpMethod and eventType are required, while the jsonString body may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FailedCustomEventUpload` (`jsonString` TEXT, `httpMethod` TEXT NOT NULL, `eventType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // id here is a required TEXT column, not the key. The integer pk column is the
        // AUTOINCREMENT primary key, so several rows may share one id value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationProfile` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `pk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Like LocationProfile, the key is the integer pk column, and bsu, durationMin and type
        // are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeWork` (`bsu` TEXT NOT NULL, `durationMin` INTEGER NOT NULL, `type` INTEGER NOT NULL, `pk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // All eleven columns are NOT NULL, unlike ActivityEvent, which has the same distance and
        // coordinate fields but adds nullable location groups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JailEvent` (`startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `startLatitude` REAL NOT NULL, `startLongitude` REAL NOT NULL, `endLatitude` REAL NOT NULL, `endLongitude` REAL NOT NULL, `maxDistance` INTEGER NOT NULL, `airDistance` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `locationEventCount` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // stepCount is REAL, so fractional step values are stored as they are.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RawActivityEvent` (`type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `stepCount` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityLocation` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `hacc` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // vacc and speed may be null, and the other measurements are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ETLLocation` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `hacc` REAL NOT NULL, `vacc` REAL, `speed` REAL, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Same column layout as RawActivityEvent, in a separate table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ETLActivity` (`type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `stepCount` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table, holding the schema identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id 42 is the single fixed row Room reads back. INSERT OR REPLACE overwrites that row
        // rather than adding a second one. RoomOpenHelper compares the stored hash with its own on
        // each open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3dd4bbd13963e80334f1207fb925ebf8')");
      }

      // Used on a destructive migration, before createAllTables runs again. Every row in the
      // fourteen tables is lost.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here. createAllTables replaces its single row
        // afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `BeaconEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `AggregatedLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `AggregatedLocationAccess`");
        _db.execSQL("DROP TABLE IF EXISTS `SDKException`");
        _db.execSQL("DROP TABLE IF EXISTS `FailedCustomEventUpload`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeWork`");
        _db.execSQL("DROP TABLE IF EXISTS `JailEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `RawActivityEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `ETLLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `ETLActivity`");
        // mCallbacks is null when no callbacks were registered, hence the check. Callbacks hear
        // about the destructive migration only after all the drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once, after createAllTables on a new file. Registered callbacks are notified in
      // registration order.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called on every open, after any create or migration and after validation.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase has to be set before internalInitInvalidationTracker and before the callbacks. Both may run
        // statements through this database, and both rely on it already pointing at the open
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to run before migrations for this schema.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      // Removes any FTS sync triggers left after a migration. No table in this schema is an FTS
      // table, so there are none to rebuild.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the schema table by table, in the same order as createAllTables. It returns at the
      // first mismatch, so the message names only that table and later tables are not checked. A
      // success result is returned only when all fourteen match.
      @Override
      public ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The map's initial capacity matches the 18 columns below. Each Column holds name, type,
        // NOT NULL flag, primary-key position (0 if not part of the key), default value (none
        // here), and origin.
        final HashMap<String, TableInfo.Column> _columnsBeaconEvent = new HashMap<String, TableInfo.Column>(18);
        _columnsBeaconEvent.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("calibratedPower", new TableInfo.Column("calibratedPower", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A position of 1 marks id as the single-column primary key. Every other column here uses
        // 0.
        _columnsBeaconEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("telemetry", new TableInfo.Column("telemetry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_latitude", new TableInfo.Column("loc_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_longitude", new TableInfo.Column("loc_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_hacc", new TableInfo.Column("loc_hacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_vacc", new TableInfo.Column("loc_vacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_timestamp", new TableInfo.Column("loc_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_permission", new TableInfo.Column("loc_permission", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_id", new TableInfo.Column("loc_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEvent.put("loc_provider", new TableInfo.Column("loc_provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the file must have none on this table for the
        // check to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconEvent = new TableInfo("BeaconEvent", _columnsBeaconEvent, _foreignKeysBeaconEvent, _indicesBeaconEvent);
        // Reads the live table definition from the open file. A table that is missing reads back
        // with no columns, so it also fails the comparison.
        final TableInfo _existingBeaconEvent = TableInfo.read(_db, "BeaconEvent");
        // Any difference in a column's name, type, nullability or key position makes the two
        // unequal. Examples are a column dropped by a migration or loc_vacc turning NOT NULL.
        if (!_infoBeaconEvent.equals(_existingBeaconEvent)) {
          // The failure text names the table, then prints the expected and the found descriptions
          // so they can be compared side by side.
          return new ValidationResult(false, "BeaconEvent(com.brinelio.kettle.core.model.BeaconEvent).\n"
                  + " Expected:\n" + _infoBeaconEvent + "\n"
                  + " Found:\n" + _existingBeaconEvent);
        }
        // Eight columns. Only vacc is nullable, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLocationEvent = new HashMap<String, TableInfo.Column>(8);
        _columnsLocationEvent.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvent.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvent.put("hacc", new TableInfo.Column("hacc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvent.put("vacc", new TableInfo.Column("vacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvent.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvent.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationEvent = new TableInfo("LocationEvent", _columnsLocationEvent, _foreignKeysLocationEvent, _indicesLocationEvent);
        final TableInfo _existingLocationEvent = TableInfo.read(_db, "LocationEvent");
        if (!_infoLocationEvent.equals(_existingLocationEvent)) {
          return new ValidationResult(false, "LocationEvent(com.brinelio.kettle.core.model.LocationEvent).\n"
                  + " Expected:\n" + _infoLocationEvent + "\n"
                  + " Found:\n" + _existingLocationEvent);
        }
        // 28 columns. The fourteen loc* entries are nullable, while uploaded and the distance
        // fields are required.
        final HashMap<String, TableInfo.Column> _columnsActivityEvent = new HashMap<String, TableInfo.Column>(28);
        _columnsActivityEvent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("startLatitude", new TableInfo.Column("startLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("startLongitude", new TableInfo.Column("startLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("endLatitude", new TableInfo.Column("endLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("endLongitude", new TableInfo.Column("endLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("airDistance", new TableInfo.Column("airDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("maxDistance", new TableInfo.Column("maxDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locationEventCount", new TableInfo.Column("locationEventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locStartLatitude", new TableInfo.Column("locStartLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locStartLongitude", new TableInfo.Column("locStartLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locStartHacc", new TableInfo.Column("locStartHacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locStartVacc", new TableInfo.Column("locStartVacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locStartTimestamp", new TableInfo.Column("locStartTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locStartPermission", new TableInfo.Column("locStartPermission", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locStartProvider", new TableInfo.Column("locStartProvider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locEndLatitude", new TableInfo.Column("locEndLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locEndLongitude", new TableInfo.Column("locEndLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locEndHacc", new TableInfo.Column("locEndHacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locEndVacc", new TableInfo.Column("locEndVacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locEndTimestamp", new TableInfo.Column("locEndTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locEndPermission", new TableInfo.Column("locEndPermission", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("locEndProvider", new TableInfo.Column("locEndProvider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEvent.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityEvent = new TableInfo("ActivityEvent", _columnsActivityEvent, _foreignKeysActivityEvent, _indicesActivityEvent);
        final TableInfo _existingActivityEvent = TableInfo.read(_db, "ActivityEvent");
        if (!_infoActivityEvent.equals(_existingActivityEvent)) {
          return new ValidationResult(false, "ActivityEvent(com.brinelio.kettle.core.model.ActivityEvent).\n"
                  + " Expected:\n" + _infoActivityEvent + "\n"
                  + " Found:\n" + _existingActivityEvent);
        }
        // Three columns, with a key spread over two of them.
        final HashMap<String, TableInfo.Column> _columnsAggregatedLocation = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 give the key order (geohash, locationId). If the order in the file
        // differs, validation fails even with the same column set.
        _columnsAggregatedLocation.put("geohash", new TableInfo.Column("geohash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAggregatedLocation.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAggregatedLocation.put("encodedPolyline", new TableInfo.Column("encodedPolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAggregatedLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAggregatedLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAggregatedLocation = new TableInfo("AggregatedLocation", _columnsAggregatedLocation, _foreignKeysAggregatedLocation, _indicesAggregatedLocation);
        final TableInfo _existingAggregatedLocation = TableInfo.read(_db, "AggregatedLocation");
        if (!_infoAggregatedLocation.equals(_existingAggregatedLocation)) {
          return new ValidationResult(false, "AggregatedLocation(com.brinelio.kettle.core.model.AggregatedLocation).\n"
                  + " Expected:\n" + _infoAggregatedLocation + "\n"
                  + " Found:\n" + _existingAggregatedLocation);
        }
        // geohash is the only key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsAggregatedLocationAccess = new HashMap<String, TableInfo.Column>(2);
        _columnsAggregatedLocationAccess.put("geohash", new TableInfo.Column("geohash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAggregatedLocationAccess.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAggregatedLocationAccess = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAggregatedLocationAccess = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAggregatedLocationAccess = new TableInfo("AggregatedLocationAccess", _columnsAggregatedLocationAccess, _foreignKeysAggregatedLocationAccess, _indicesAggregatedLocationAccess);
        final TableInfo _existingAggregatedLocationAccess = TableInfo.read(_db, "AggregatedLocationAccess");
        if (!_infoAggregatedLocationAccess.equals(_existingAggregatedLocationAccess)) {
          return new ValidationResult(false, "AggregatedLocationAccess(com.brinelio.kettle.core.model.AggregatedLocationAccess).\n"
                  + " Expected:\n" + _infoAggregatedLocationAccess + "\n"
                  + " Found:\n" + _existingAggregatedLocationAccess);
        }
        // Five columns. from, cause and message are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsSDKException = new HashMap<String, TableInfo.Column>(5);
        // The column name is stored without quotes. The backticks appear only in the SQL text.
        _columnsSDKException.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSDKException.put("cause", new TableInfo.Column("cause", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSDKException.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSDKException.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSDKException.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSDKException = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSDKException = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSDKException = new TableInfo("SDKException", _columnsSDKException, _foreignKeysSDKException, _indicesSDKException);
        final TableInfo _existingSDKException = TableInfo.read(_db, "SDKException");
        if (!_infoSDKException.equals(_existingSDKException)) {
          return new ValidationResult(false, "SDKException(com.brinelio.kettle.core.model.SDKException).\n"
                  + " Expected:\n" + _infoSDKException + "\n"
                  + " Found:\n" + _existingSDKException);
        }
        // jsonString is the only nullable column, and id is the key.
        final HashMap<String, TableInfo.Column> _columnsFailedCustomEventUpload = new HashMap<String, TableInfo.Column>(4);
        _columnsFailedCustomEventUpload.put("jsonString", new TableInfo.Column("jsonString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedCustomEventUpload.put("httpMethod", new TableInfo.Column("httpMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedCustomEventUpload.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedCustomEventUpload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedCustomEventUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedCustomEventUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailedCustomEventUpload = new TableInfo("FailedCustomEventUpload", _columnsFailedCustomEventUpload, _foreignKeysFailedCustomEventUpload, _indicesFailedCustomEventUpload);
        final TableInfo _existingFailedCustomEventUpload = TableInfo.read(_db, "FailedCustomEventUpload");
        if (!_infoFailedCustomEventUpload.equals(_existingFailedCustomEventUpload)) {
          return new ValidationResult(false, "FailedCustomEventUpload(com.brinelio.kettle.core.model.FailedCustomEventUpload).\n"
                  + " Expected:\n" + _infoFailedCustomEventUpload + "\n"
                  + " Found:\n" + _existingFailedCustomEventUpload);
        }
        // id is declared TEXT NOT NULL with key position 0, while pk holds position 1.
        final HashMap<String, TableInfo.Column> _columnsLocationProfile = new HashMap<String, TableInfo.Column>(4);
        _columnsLocationProfile.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationProfile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationProfile.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationProfile.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationProfile = new TableInfo("LocationProfile", _columnsLocationProfile, _foreignKeysLocationProfile, _indicesLocationProfile);
        final TableInfo _existingLocationProfile = TableInfo.read(_db, "LocationProfile");
        if (!_infoLocationProfile.equals(_existingLocationProfile)) {
          return new ValidationResult(false, "LocationProfile(com.brinelio.kettle.core.model.LocationProfile).\n"
                  + " Expected:\n" + _infoLocationProfile + "\n"
                  + " Found:\n" + _existingLocationProfile);
        }
        // bsu is TEXT NOT NULL, and pk is the integer key.
        final HashMap<String, TableInfo.Column> _columnsHomeWork = new HashMap<String, TableInfo.Column>(4);
        _columnsHomeWork.put("bsu", new TableInfo.Column("bsu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeWork.put("durationMin", new TableInfo.Column("durationMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeWork.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeWork.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeWork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeWork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeWork = new TableInfo("HomeWork", _columnsHomeWork, _foreignKeysHomeWork, _indicesHomeWork);
        final TableInfo _existingHomeWork = TableInfo.read(_db, "HomeWork");
        if (!_infoHomeWork.equals(_existingHomeWork)) {
          return new ValidationResult(false, "HomeWork(com.brinelio.kettle.core.model.HomeWork).\n"
                  + " Expected:\n" + _infoHomeWork + "\n"
                  + " Found:\n" + _existingHomeWork);
        }
        // Eleven columns, all NOT NULL, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsJailEvent = new HashMap<String, TableInfo.Column>(11);
        _columnsJailEvent.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("startLatitude", new TableInfo.Column("startLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("startLongitude", new TableInfo.Column("startLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("endLatitude", new TableInfo.Column("endLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("endLongitude", new TableInfo.Column("endLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("maxDistance", new TableInfo.Column("maxDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("airDistance", new TableInfo.Column("airDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("locationEventCount", new TableInfo.Column("locationEventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJailEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJailEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJailEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJailEvent = new TableInfo("JailEvent", _columnsJailEvent, _foreignKeysJailEvent, _indicesJailEvent);
        final TableInfo _existingJailEvent = TableInfo.read(_db, "JailEvent");
        if (!_infoJailEvent.equals(_existingJailEvent)) {
          return new ValidationResult(false, "JailEvent(com.brinelio.kettle.core.model.JailEvent).\n"
                  + " Expected:\n" + _infoJailEvent + "\n"
                  + " Found:\n" + _existingJailEvent);
        }
        // stepCount must read back as REAL. A file where it is INTEGER would fail here.
        final HashMap<String, TableInfo.Column> _columnsRawActivityEvent = new HashMap<String, TableInfo.Column>(6);
        _columnsRawActivityEvent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawActivityEvent.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawActivityEvent.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawActivityEvent.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawActivityEvent.put("stepCount", new TableInfo.Column("stepCount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawActivityEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRawActivityEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRawActivityEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRawActivityEvent = new TableInfo("RawActivityEvent", _columnsRawActivityEvent, _foreignKeysRawActivityEvent, _indicesRawActivityEvent);
        final TableInfo _existingRawActivityEvent = TableInfo.read(_db, "RawActivityEvent");
        if (!_infoRawActivityEvent.equals(_existingRawActivityEvent)) {
          return new ValidationResult(false, "RawActivityEvent(com.brinelio.kettle.core.model.RawActivityEvent).\n"
                  + " Expected:\n" + _infoRawActivityEvent + "\n"
                  + " Found:\n" + _existingRawActivityEvent);
        }
        // Five required columns. This table has no DAO getter in this class, but it is still
        // created, validated and tracked.
        final HashMap<String, TableInfo.Column> _columnsActivityLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsActivityLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLocation.put("hacc", new TableInfo.Column("hacc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLocation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityLocation = new TableInfo("ActivityLocation", _columnsActivityLocation, _foreignKeysActivityLocation, _indicesActivityLocation);
        final TableInfo _existingActivityLocation = TableInfo.read(_db, "ActivityLocation");
        if (!_infoActivityLocation.equals(_existingActivityLocation)) {
          return new ValidationResult(false, "ActivityLocation(com.brinelio.kettle.core.model.ActivityLocation).\n"
                  + " Expected:\n" + _infoActivityLocation + "\n"
                  + " Found:\n" + _existingActivityLocation);
        }
        // Seven columns. vacc and speed are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsETLLocation = new HashMap<String, TableInfo.Column>(7);
        _columnsETLLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLLocation.put("hacc", new TableInfo.Column("hacc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLLocation.put("vacc", new TableInfo.Column("vacc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLLocation.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLLocation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysETLLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesETLLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoETLLocation = new TableInfo("ETLLocation", _columnsETLLocation, _foreignKeysETLLocation, _indicesETLLocation);
        final TableInfo _existingETLLocation = TableInfo.read(_db, "ETLLocation");
        if (!_infoETLLocation.equals(_existingETLLocation)) {
          return new ValidationResult(false, "ETLLocation(com.brinelio.kettle.core.model.ETLLocation).\n"
                  + " Expected:\n" + _infoETLLocation + "\n"
                  + " Found:\n" + _existingETLLocation);
        }
        // Same expected layout as RawActivityEvent, checked against the ETLActivity table.
        final HashMap<String, TableInfo.Column> _columnsETLActivity = new HashMap<String, TableInfo.Column>(6);
        _columnsETLActivity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLActivity.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLActivity.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLActivity.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLActivity.put("stepCount", new TableInfo.Column("stepCount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsETLActivity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysETLActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesETLActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoETLActivity = new TableInfo("ETLActivity", _columnsETLActivity, _foreignKeysETLActivity, _indicesETLActivity);
        final TableInfo _existingETLActivity = TableInfo.read(_db, "ETLActivity");
        if (!_infoETLActivity.equals(_existingETLActivity)) {
          return new ValidationResult(false, "ETLActivity(com.brinelio.kettle.core.model.ETLActivity).\n"
                  + " Expected:\n" + _infoETLActivity + "\n"
                  + " Found:\n" + _existingETLActivity);
        }
        // Reached only when every table matched its expected description.
        return new ValidationResult(true, null);
      }
    }, "3dd4bbd13963e80334f1207fb925ebf8", "119a0d8fe411479c3e3d76b1fcd57f42");
    // The helper configuration takes its context and file name from Room's DatabaseConfiguration.
    // The RoomOpenHelper is the callback, so its hooks run on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in the configuration builds the concrete helper, so the SQLite backend comes
    // from whatever factory was set when the database was built.
    final SupportSQLiteOpenHelper _db = config.sqliteOpenHelperFactory.create(_sqliteBuilder);
    return _db;
  }

  /**
   * Builds the tracker Room uses to report table changes to observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty, because no table here is an FTS table with shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema defines no views that would map back onto base tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists all fourteen table names. A table left out of this list would not notify observers
    // when rows are written to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BeaconEvent","LocationEvent","ActivityEvent","AggregatedLocation","AggregatedLocationAccess","SDKException","FailedCustomEventUpload","LocationProfile","HomeWork","JailEvent","RawActivityEvent","ActivityLocation","ETLLocation","ETLActivity");
  }

  /**
   * Double-checked locking: the first read skips the lock once the DAO exists. The second check
   * inside the lock stops two threads from both constructing it. Every later call returns the same
   * instance.
   */
  @Override
  public BeaconEventDao getBeaconEventDao() {
    if (_beaconEventDao != null) {
      return _beaconEventDao;
    } else {
      // Locks on this database object, so DAO creation is serialized across all the getters below.
      synchronized(this) {
        if(_beaconEventDao == null) {
          _beaconEventDao = new BeaconEventDaoImpl(this);
        }
        // Returned from inside the lock, so the caller gets the instance that this thread or an
        // earlier one stored.
        return _beaconEventDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern as getBeaconEventDao.
   */
  @Override
  public LocationEventDao getLocationEventDao() {
    if (_locationEventDao != null) {
      return _locationEventDao;
    } else {
      synchronized(this) {
        if(_locationEventDao == null) {
          _locationEventDao = new LocationEventDaoImpl(this);
        }
        return _locationEventDao;
      }
    }
  }

  /**
   * Same pattern. The instance serves the ETLActivity table's DAO interface.
   */
  @Override
  public ETLActivityDao getEtlActivityDao() {
    if (_etlActivityDao != null) {
      return _etlActivityDao;
    } else {
      synchronized(this) {
        if(_etlActivityDao == null) {
          _etlActivityDao = new ETLActivityDaoImpl(this);
        }
        return _etlActivityDao;
      }
    }
  }

  /**
   * Returns the AggregatedLocationDao interface, but the stored object is an
   * AggregatedLocationDaoImpl2.
   */
  @Override
  public AggregatedLocationDao getAggregatedLocationDao() {
    if (_aggregatedLocationDao != null) {
      return _aggregatedLocationDao;
    } else {
      synchronized(this) {
        if(_aggregatedLocationDao == null) {
          // Built once and then reused, so any state held by the implementation lasts as long as
          // this database object.
          _aggregatedLocationDao = new AggregatedLocationDaoImpl2(this);
        }
        return _aggregatedLocationDao;
      }
    }
  }

  /**
   * Same lazy pattern, for the AggregatedLocationAccess DAO.
   */
  @Override
  public AggregatedLocationAccessDao getAggregatedLocationAccessDao() {
    if (_aggregatedLocationAccessDao != null) {
      return _aggregatedLocationAccessDao;
    } else {
      synchronized(this) {
        if(_aggregatedLocationAccessDao == null) {
          _aggregatedLocationAccessDao = new AggregatedLocationAccessDaoImpl(this);
        }
        return _aggregatedLocationAccessDao;
      }
    }
  }

  /**
   * Returns AggregatedLocationDao2, backed by AggregatedLocationDaoImpl, the reverse of the
   * pairing in getAggregatedLocationDao.
   */
  @Override
  public AggregatedLocationDao2 getAggregatedLocationDao2() {
    if (_aggregatedLocationDao2 != null) {
      return _aggregatedLocationDao2;
    } else {
      synchronized(this) {
        if(_aggregatedLocationDao2 == null) {
          _aggregatedLocationDao2 = new AggregatedLocationDaoImpl(this);
        }
        return _aggregatedLocationDao2;
      }
    }
  }

  /**
   * Same lazy pattern, for the SdkExceptionDao.
   */
  @Override
  public SdkExceptionDao getSdkExceptionDao() {
    if (_sdkExceptionDao != null) {
      return _sdkExceptionDao;
    } else {
      synchronized(this) {
        if(_sdkExceptionDao == null) {
          _sdkExceptionDao = new SdkExceptionDaoImpl(this);
        }
        return _sdkExceptionDao;
      }
    }
  }

  /**
   * Exposes the EventRecordDao interface, backed by a FailedEventDaoImpl.
   */
  @Override
  public EventRecordDao getFailedCustomEventUploadDao() {
    if (_failedCustomEventUploadDao != null) {
      return _failedCustomEventUploadDao;
    } else {
      synchronized(this) {
        if(_failedCustomEventUploadDao == null) {
          _failedCustomEventUploadDao = new FailedEventDaoImpl(this);
        }
        return _failedCustomEventUploadDao;
      }
    }
  }

  /**
   * Same lazy pattern, for the HomeWorkDao.
   */
  @Override
  public HomeWorkDao getHomeWorkDao() {
    if (_homeWorkDao != null) {
      return _homeWorkDao;
    } else {
      synchronized(this) {
        if(_homeWorkDao == null) {
          _homeWorkDao = new HomeWorkDaoImpl(this);
        }
        return _homeWorkDao;
      }
    }
  }

  /**
   * Same lazy pattern, for the LocationProfileDao.
   */
  @Override
  public LocationProfileDao getLocationProfileDao() {
    if (_locationProfileDao != null) {
      return _locationProfileDao;
    } else {
      synchronized(this) {
        if(_locationProfileDao == null) {
          _locationProfileDao = new LocationProfileDaoImpl(this);
        }
        return _locationProfileDao;
      }
    }
  }

  /**
   * Same lazy pattern, for the JailEventDao.
   */
  @Override
  public JailEventDao getJailEventDao() {
    if (_jailEventDao != null) {
      return _jailEventDao;
    } else {
      synchronized(this) {
        if(_jailEventDao == null) {
          _jailEventDao = new JailEventDaoImpl(this);
        }
        return _jailEventDao;
      }
    }
  }

  /**
   * Same lazy pattern, for the RawActivityEventDao.
   */
  @Override
  public RawActivityEventDao getRawActivityEventDao() {
    if (_rawActivityEventDao != null) {
      return _rawActivityEventDao;
    } else {
      synchronized(this) {
        if(_rawActivityEventDao == null) {
          _rawActivityEventDao = new RawActivityEventDaoImpl(this);
        }
        return _rawActivityEventDao;
      }
    }
  }

  /**
   * Same lazy pattern, for the ETLLocationDao.
   */
  @Override
  public ETLLocationDao getEtlLocationDao() {
    if (_etlLocationDao != null) {
      return _etlLocationDao;
    } else {
      synchronized(this) {
        if(_etlLocationDao == null) {
          _etlLocationDao = new ETLLocationDaoImpl(this);
        }
        return _etlLocationDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses the map
   * to check that the needed converters were supplied when the database was built. The map is
   * rebuilt on every call.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The list for each key comes from a static method on the implementation class. The method
    // name differs from class to class, so each entry has to name the right one.
    _typeConvertersMap.put(BeaconEventDao.class, BeaconEventDaoImpl.emptyList());
    _typeConvertersMap.put(LocationEventDao.class, LocationEventDaoImpl.requiredConverters());
    // Pairs AggregatedLocationDao with AggregatedLocationDaoImpl2, the same pairing used by
    // getAggregatedLocationDao.
    _typeConvertersMap.put(AggregatedLocationDao.class, AggregatedLocationDaoImpl2.emptyList());
    // Pairs AggregatedLocationDao2 with AggregatedLocationDaoImpl, matching
    // getAggregatedLocationDao2.
    _typeConvertersMap.put(AggregatedLocationDao2.class, AggregatedLocationDaoImpl.emptyList());
    _typeConvertersMap.put(SdkExceptionDao.class, SdkExceptionDaoImpl.getConverters());
    // Keyed by the EventRecordDao interface, not by the implementation class.
    _typeConvertersMap.put(EventRecordDao.class, FailedEventDaoImpl.requiredConverters());
    _typeConvertersMap.put(LocationProfileDao.class, LocationProfileDaoImpl.requiredConverters());
    _typeConvertersMap.put(HomeWorkDao.class, HomeWorkDaoImpl.requiredConverters());
    _typeConvertersMap.put(JailEventDao.class, JailEventDaoImpl.requiredConverters());
    _typeConvertersMap.put(AggregatedLocationAccessDao.class, AggregatedLocationAccessDaoImpl.emptyList());
    _typeConvertersMap.put(RawActivityEventDao.class, RawActivityEventDaoImpl.getConverters());
    _typeConvertersMap.put(ETLActivityDao.class, ETLActivityDaoImpl.emptyList());
    _typeConvertersMap.put(ETLLocationDao.class, ETLLocationDaoImpl.emptyList());
    // Holds thirteen entries, one for each DAO getter above.
    return _typeConvertersMap;
  }
}
