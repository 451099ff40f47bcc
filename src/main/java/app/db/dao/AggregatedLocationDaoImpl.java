/*
 * Stores and reads two related tables through Room: location rows that hold a geohash, a location
 * id and an encoded polyline, and access rows that hold a geohash with a timestamp. The
 * constructor builds the insertion adapters and shared delete statements once. Each write method
 * then runs its work in its own transaction, which commits only when the statement finishes
 * without throwing. Reads bind the geohash into a pooled query, map the cursor by column name into
 * model objects, then close the cursor and return the query to its pool. Timestamps go into and
 * out of the database as longs through the date converter.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinelio.kettle.core.model.AggregatedLocation;
import com.brinelio.kettle.core.model.AggregatedLocationAccess;

import com.brinelio.kettle.core.db.converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AggregatedLocationDaoImpl implements AggregatedLocationDao2 {
   /**
    * Converts access timestamps between Date and the long in the timestamp column, both when
    * binding an insert and when rebuilding a row in getAccessByGeohash.
    */
   private final DateConverter dateConverter;

   /**
    * Every statement, transaction and query in this class runs against this database.
    */
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<AggregatedLocation> __insertAdapterOfAggregatedLocation;

   private final EntityInsertionAdapter<AggregatedLocationAccess> __insertAdapterOfAggregatedLocationAccess;

   private final SharedSQLiteStatement __preparedStmtOfClearLocations;

   private final SharedSQLiteStatement __preparedStmtOfClearAllLocations;

   private final SharedSQLiteStatement __preparedStmtOfClearAccess;

   private final SharedSQLiteStatement __preparedStmtOfDeleteAccessByGeohash;

   public AggregatedLocationDaoImpl(@NonNull final RoomDatabase __db) {
      this.dateConverter = new DateConverter();
      this.__db = __db;
      // Writes location rows with INSERT OR REPLACE, so a row that conflicts with an existing key
      // replaces it instead of failing.
      this.__insertAdapterOfAggregatedLocation = new EntityInsertionAdapter<AggregatedLocation>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "INSERT OR REPLACE INTO `AggregatedLocation` (`geohash`,`locationId`,`encodedPolyline`) VALUES (?,?,?)";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AggregatedLocation value) {
            // Each nullable string is bound as SQL NULL instead of being passed to bindString.
            // Positions 1 to 3 follow the column order in the INSERT text, so adding a column
            // means changing both together.
            if (value.getGeohash() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getGeohash());
            }
            if (value.getLocationId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getLocationId());
            }
            if (value.getEncodedPolyline() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getEncodedPolyline());
            }
         }
      };
      this.__insertAdapterOfAggregatedLocationAccess = new EntityInsertionAdapter<AggregatedLocationAccess>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "INSERT OR REPLACE INTO `AggregatedLocationAccess` (`geohash`,`timestamp`) VALUES (?,?)";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AggregatedLocationAccess value) {
            if (value.getGeohash() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getGeohash());
            }
            // The timestamp is always bound as an integer through the converter, with no null
            // branch as the geohash has.
            statement.bindLong(2, dateConverter.fromDate(value.getTimestamp()));
          }
      };
      this.__preparedStmtOfClearLocations = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            String _query = "DELETE FROM AggregatedLocation WHERE geohash LIKE ?";
            return _query;
          }
      };
      // Empties the whole location table. clearLocations acquires it for each call and releases it
      // afterwards.
      this.__preparedStmtOfClearAllLocations = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            String _query = "DELETE FROM AggregatedLocation";
            return _query;
          }
      };
      // Empties the whole access table. clearAccess acquires it for each call and releases it
      // afterwards.
      this.__preparedStmtOfClearAccess = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            String _query = "DELETE FROM AggregatedLocationAccess";
            return _query;
          }
      };
      this.__preparedStmtOfDeleteAccessByGeohash = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            String _query = "DELETE FROM AggregatedLocationAccess WHERE geohash=?";
            return _query;
          }
      };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

   @Override
   public void clearAccess() {
      // Room's guard, run before the database is touched: it throws when a suspending transaction
      // is active, because this call blocks.
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is acquired before the transaction and released in the finally block
      // after the transaction ends, so it goes back even when the delete throws.
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAccess.acquire();
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         // Marking success before endTransaction is what commits. If executeUpdateDelete throws,
         // this line is skipped and the delete rolls back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearAccess.release(_stmt);
      }
   }

   @Override
   public void insertLocations(@NonNull final List<AggregatedLocation> locations) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The whole list goes into one transaction, so either every row is written or, on a
         // failure, none are.
         this.__insertAdapterOfAggregatedLocation.insert(locations);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   @Nullable
   public AggregatedLocationAccess getAccessByGeohash(@Nullable final String geohash) {
      // A null geohash binds SQL NULL, and geohash = NULL is never true in SQL, so that call finds
      // no row and returns null.
      final String _sql = "SELECT * FROM AggregatedLocationAccess WHERE geohash = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (geohash == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, geohash);
      }
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      try {
         final int _cursorIndexOfGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "geohash");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final AggregatedLocationAccess _result;
         // Only the first matching row is read. With several rows for one geohash the rest are
         // ignored, and with none the method returns null.
         if (_cursor.moveToFirst()) {
            final String _tmpGeohash;
            if (_cursor.isNull(_cursorIndexOfGeohash)) {
               _tmpGeohash = null;
            } else {
               _tmpGeohash = _cursor.getString(_cursorIndexOfGeohash);
            }
            final Date _tmpTimestamp;
            final long _tmp;
            // The timestamp is read as a long with no null check and handed to the converter to
            // rebuild the Date.
            _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            _tmpTimestamp = dateConverter.toDate(_tmp);
            _result = new AggregatedLocationAccess(_tmpGeohash,_tmpTimestamp);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         // Runs on every path, including a throw from getColumnIndexOrThrow when a column is
         // missing, so the cursor closes and the query goes back to Room's pool.
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public void clearLocations() {
      this.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAllLocations.acquire();
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearAllLocations.release(_stmt);
      }
   }

   /**
    * Returns every location row whose geohash equals the argument exactly, as a new list in cursor
    * order. No match, or a null geohash, gives an empty list, never null.
    */
   @Override
   @NonNull
   public List<AggregatedLocation> getLocationsByGeohash(@Nullable final String geohash) {
      final String _sql = "SELECT * FROM AggregatedLocation WHERE geohash = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (geohash == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, geohash);
      }
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      try {
         final int _cursorIndexOfGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "geohash");
         final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
         final int _cursorIndexOfEncodedPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedPolyline");
         // Sized to the row count up front, so the loop never has to grow the list.
         final List<AggregatedLocation> _result = new ArrayList<AggregatedLocation>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final AggregatedLocation _item;
            final String _tmpGeohash;
            if (_cursor.isNull(_cursorIndexOfGeohash)) {
               _tmpGeohash = null;
            } else {
               _tmpGeohash = _cursor.getString(_cursorIndexOfGeohash);
            }
            final String _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
               _tmpLocationId = null;
            } else {
               _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
            }
            final String _tmpEncodedPolyline;
            if (_cursor.isNull(_cursorIndexOfEncodedPolyline)) {
               _tmpEncodedPolyline = null;
            } else {
               _tmpEncodedPolyline = _cursor.getString(_cursorIndexOfEncodedPolyline);
            }
            // All three columns are optional strings and go straight into the constructor, nulls
            // included.
            _item = new AggregatedLocation(_tmpGeohash,_tmpLocationId,_tmpEncodedPolyline);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Writes one access row in its own transaction, replacing any row it conflicts with on a key.
    */
   @Override
   public void insertAccess(@NonNull final AggregatedLocationAccess access) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__insertAdapterOfAggregatedLocationAccess.insert(access);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }
}
