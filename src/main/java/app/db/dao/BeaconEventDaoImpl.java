/*
 * Stores beacon sightings through Room. Each event's optional location is flattened into loc_
 * prefixed columns of the same row, and its telemetry into one string column. Inserts and list
 * deletes go through adapters that the constructor builds once, with each call inside its own
 * transaction, and clearing uses a shared DELETE statement released after its transaction. Reads
 * select rows by a LIKE pattern on provider and rebuild each event. Id, provider and telemetry are
 * set through setters after construction, and the location is rebuilt only when at least one of
 * its columns holds a value.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinelio.kettle.core.model.BeaconEvent;
import com.brinelio.kettle.core.model.LocationEvent;

import com.brinelio.kettle.core.db.converter.TelemetryConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BeaconEventDaoImpl implements BeaconEventDao {
   /**
    * Turns the telemetry object into the string stored in the telemetry column and back again. It
    * is used both on insert and on read.
    */
   private final TelemetryConverter telemetryConverter;

   private final RoomDatabase __db;

   private final EntityInsertionAdapter<BeaconEvent> __insertionAdapterOfBeaconEvent;

   private final EntityDeletionOrUpdateAdapter<BeaconEvent> __deletionAdapterOfBeaconEvent;

   private final SharedSQLiteStatement __preparedStmtOfClearBeaconEvents;

   public BeaconEventDaoImpl(@NonNull final RoomDatabase __db) {
      this.telemetryConverter = new TelemetryConverter();
      this.__db = __db;
      // Writes a full event row. The 18 placeholders match the column list in order, so bind
      // positions 1 to 18 must change together with it.
      this.__insertionAdapterOfBeaconEvent = new EntityInsertionAdapter<BeaconEvent>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            // nullif(?, 0) turns a bound id of 0 into NULL, so an event with id 0 is handed to
            // SQLite with a NULL id. Any other id is written as given and, through OR REPLACE,
            // overwrites the row it clashes with.
            return "INSERT OR REPLACE INTO `BeaconEvent` (`uuid`,`major`,`minor`,`macAddress`,`rssi`,`timestamp`,`calibratedPower`,`id`,`provider`,`telemetry`,`loc_latitude`,`loc_longitude`,`loc_hacc`,`loc_vacc`,`loc_timestamp`,`loc_permission`,`loc_id`,`loc_provider`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final BeaconEvent value) {
            if (value.getUuid() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getUuid());
            }
            // major, minor, rssi and timestamp are primitives and are always bound, while uuid,
            // macAddress and calibratedPower may be null.
            statement.bindLong(2, value.getMajor());
            statement.bindLong(3, value.getMinor());
            if (value.getMacAddress() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getMacAddress());
            }
            statement.bindLong(5, value.getRssi());
            statement.bindLong(6, value.getTimestamp());
            if (value.getCalibratedPower() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, value.getCalibratedPower());
            }
            statement.bindLong(8, value.getId());
            if (value.getProvider() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getProvider());
            }
            // The converter may return null, which is stored as SQL NULL.
            final String _tmp = telemetryConverter.fromTelemetry(value.getTelemetry());
            if (_tmp == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, _tmp);
            }
            final LocationEvent _tmpLocation = value.getLocation();
            // When a location is present it fills columns 11 to 18, and only vacc and the location
            // provider may be null. The location id is bound as a plain long here, without nullif.
            if (_tmpLocation != null) {
               statement.bindDouble(11, _tmpLocation.getLatitude());
               statement.bindDouble(12, _tmpLocation.getLongitude());
               statement.bindDouble(13, _tmpLocation.getHacc());
               if (_tmpLocation.getVacc() == null) {
                  statement.bindNull(14);
               } else {
                  statement.bindDouble(14, _tmpLocation.getVacc());
               }
               statement.bindLong(15, _tmpLocation.getTimestamp());
               statement.bindLong(16, _tmpLocation.getPermission());
               statement.bindLong(17, _tmpLocation.getId());
               if (_tmpLocation.getProvider() == null) {
                  statement.bindNull(18);
               } else {
                  statement.bindString(18, _tmpLocation.getProvider());
               }
            } else {
               // With no location, all eight loc_ columns are NULL, which is exactly the pattern
               // the reader treats as a missing location.
               statement.bindNull(11);
               statement.bindNull(12);
               statement.bindNull(13);
               statement.bindNull(14);
               statement.bindNull(15);
               statement.bindNull(16);
               statement.bindNull(17);
               statement.bindNull(18);
            }
         }
      };
      // Deletes match on id alone, so only the id of each event passed in matters. An id with no
      // row deletes nothing.
      this.__deletionAdapterOfBeaconEvent = new EntityDeletionOrUpdateAdapter<BeaconEvent>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM `BeaconEvent` WHERE `id` = ?";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final BeaconEvent value) {
            statement.bindLong(1, value.getId());
         }
      };
      this.__preparedStmtOfClearBeaconEvents = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
          final String _query = "DELETE FROM BeaconEvent";
          return _query;
        }
      };
  }

    public static List emptyList() {
        return Collections.emptyList();
    }

   /**
    * Empties the table with one statement inside a transaction. The shared statement is released
    * after the transaction ends, even on failure.
    */
   @Override
   public void clearBeaconEvents() {
      this.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearBeaconEvents.acquire();
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearBeaconEvents.release(_stmt);
      }
   }

   /**
    * Every event in the list is deleted inside a single transaction, so a failure partway rolls
    * back the earlier deletes. An empty list deletes nothing.
    */
   @Override
   public void deleteBeaconEvents(@NonNull final List<BeaconEvent> list) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__deletionAdapterOfBeaconEvent.handleMultiple(list);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Writes one event in its own transaction, replacing any row it conflicts with.
    */
   @Override
   public void insertBeaconEvent(@NonNull final BeaconEvent beaconEvent) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__insertionAdapterOfBeaconEvent.insert(beaconEvent);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Matches provider with SQL LIKE, not equality. In SQLite that ignores ASCII case and treats %
    * and _ as wildcards, so "DATABASE" also returns rows with provider "database", and "%" returns
    * every row with a non-null provider. A null provider binds NULL, which LIKE never matches, so
    * the list comes back empty.
    */
   @Override
   @NonNull
   public List<BeaconEvent> getBeaconEventsByProvider(@Nullable final String provider) {
      final String _sql = "SELECT * FROM BeaconEvent WHERE provider LIKE ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (provider == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, provider);
      }
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      try {
         // Column indexes are looked up by name once per query, and a missing column throws before
         // any row is read.
         final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
         final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
         final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
         final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
         final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfCalibratedPower = CursorUtil.getColumnIndexOrThrow(_cursor, "calibratedPower");
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
         final int _cursorIndexOfTelemetry = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetry");
         final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_latitude");
         final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_longitude");
         final int _cursorIndexOfLocationHacc = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_hacc");
         final int _cursorIndexOfLocationVacc = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_vacc");
         final int _cursorIndexOfLocationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_timestamp");
         final int _cursorIndexOfLocationPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_permission");
         final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_id");
         final int _cursorIndexOfLocationProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_provider");
         final List<BeaconEvent> _result = new ArrayList<BeaconEvent>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final BeaconEvent _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final int _tmpMajor;
            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
            final int _tmpMinor;
            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
               _tmpMacAddress = null;
            } else {
               _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpRssi;
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Integer _tmpCalibratedPower;
            if (_cursor.isNull(_cursorIndexOfCalibratedPower)) {
               _tmpCalibratedPower = null;
            } else {
               _tmpCalibratedPower = _cursor.getInt(_cursorIndexOfCalibratedPower);
            }
            final LocationEvent _tmpLocation;
            final boolean _tmp;
            // The location is null only when all eight loc_ columns are NULL. If any one has a
            // value the rest are read as they are, so a row with only loc_latitude set still
            // produces a LocationEvent.
            _tmp = _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationHacc) && _cursor.isNull(_cursorIndexOfLocationVacc) && _cursor.isNull(_cursorIndexOfLocationTimestamp) && _cursor.isNull(_cursorIndexOfLocationPermission) && _cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfLocationProvider);
            if (_tmp) {
               _tmpLocation = null;
            } else {
               final double _tmpLatitude;
               _tmpLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
               final double _tmpLongitude;
               _tmpLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
               final float _tmpHacc;
               _tmpHacc = _cursor.getFloat(_cursorIndexOfLocationHacc);
               final Float _tmpVacc;
               if (_cursor.isNull(_cursorIndexOfLocationVacc)) {
                  _tmpVacc = null;
               } else {
                  _tmpVacc = _cursor.getFloat(_cursorIndexOfLocationVacc);
               }
               final long _tmpTimestamp_1;
               _tmpTimestamp_1 = _cursor.getLong(_cursorIndexOfLocationTimestamp);
               final int _tmpPermission;
               _tmpPermission = _cursor.getInt(_cursorIndexOfLocationPermission);
               _tmpLocation = new LocationEvent(_tmpLatitude,_tmpLongitude,_tmpHacc,_tmpVacc,_tmpTimestamp_1,_tmpPermission);
               // The location's id and provider are not constructor arguments, so they are set
               // after the object is built.
               _tmpLocation.setId(_cursor.getLong(_cursorIndexOfLocationId));
               final String _tmpProvider;
               if (_cursor.isNull(_cursorIndexOfLocationProvider)) {
                  _tmpProvider = null;
               } else {
                  _tmpProvider = _cursor.getString(_cursorIndexOfLocationProvider);
               }
               _tmpLocation.setProvider(_tmpProvider);
            }
            _item = new BeaconEvent(_tmpUuid,_tmpMajor,_tmpMinor,_tmpMacAddress,_tmpRssi,_tmpTimestamp,_tmpCalibratedPower,_tmpLocation);
            // The row id, provider and telemetry go on through setters after the constructor,
            // which takes only the sensor fields and the location.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmpProvider_1;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
               _tmpProvider_1 = null;
            } else {
               _tmpProvider_1 = _cursor.getString(_cursorIndexOfProvider);
            }
            _item.setProvider(_tmpProvider_1);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTelemetry)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = _cursor.getString(_cursorIndexOfTelemetry);
            }
            // A NULL telemetry column is passed to the converter as null rather than skipped.
            _item.setTelemetry(telemetryConverter.toTelemetry(_tmp_1));
            _result.add(_item);
         }
         return _result;
      } finally {
         // Closes the cursor and returns the query to Room's pool on every path, including a throw
         // while mapping.
         _cursor.close();
         _statement.release();
      }
   }
}
