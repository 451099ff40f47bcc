/*
 * Keeps timestamped location fixes in one Room table: a position, its horizontal accuracy, and an
 * optional vertical accuracy and speed. The constructor builds an insert adapter and two shared
 * delete statements once. Each public write runs inside its own transaction and returns its shared
 * statement in a finally block. Reads return the fixes whose timestamp lies in an inclusive
 * window, oldest first, and set each id after construction.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinelio.kettle.core.model.ETLLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ETLLocationDaoImpl implements ETLLocationDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<ETLLocation> __insertionAdapterOfETLLocation;

   private final SharedSQLiteStatement __preparedStmtOfDeleteLocationsBefore;

   private final SharedSQLiteStatement __preparedStmtOfClearLocations;

   public ETLLocationDaoImpl(@NonNull final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfETLLocation = new EntityInsertionAdapter<ETLLocation>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            // nullif turns an id of 0 into NULL. Any other id is written as given and, through OR
            // REPLACE, overwrites the row it clashes with.
            return "INSERT OR REPLACE INTO `ETLLocation` (`latitude`,`longitude`,`hacc`,`vacc`,`speed`,`timestamp`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final ETLLocation value) {
            statement.bindDouble(1, value.getLatitude());
            statement.bindDouble(2, value.getLongitude());
            // hacc is always bound. vacc and speed are optional and stored as NULL when absent,
            // and the reader maps NULL back to a null Float.
            statement.bindDouble(3, value.getHacc());
            if (value.getVacc() == null) {
               statement.bindNull(4);
            } else {
               statement.bindDouble(4, value.getVacc());
            }
            if (value.getSpeed() == null) {
               statement.bindNull(5);
            } else {
               statement.bindDouble(5, value.getSpeed());
            }
            statement.bindLong(6, value.getTimestamp());
            statement.bindLong(7, value.getId());
         }
      };
      this.__preparedStmtOfDeleteLocationsBefore = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            // The bound is inclusive: deleteLocationsBefore(5000) also removes a fix stamped
            // exactly 5000.
            final String _query = "DELETE FROM ETLLocation WHERE timestamp <= ?";
            return _query;
          }
      };
      this.__preparedStmtOfClearLocations = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
          final String _query = "DELETE FROM ETLLocation";
          return _query;
        }
      };
  }

    public static List emptyList() {
        return Collections.emptyList();
    }

   /**
    * Removes every fix as one committed transaction, and releases the shared statement afterwards
    * on success or failure.
    */
   @Override
   public void clearLocations() {
      this.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearLocations.acquire();
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearLocations.release(_stmt);
      }
   }

   /**
    * Writes one fix in its own transaction. OR REPLACE overwrites any row it clashes with on a
    * key.
    */
   @Override
   public void insertLocation(@NonNull final ETLLocation location) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__insertionAdapterOfETLLocation.insert(location);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Binds the cutoff before opening the transaction, then releases the shared statement after the
    * transaction ends, on success or failure.
    */
   @Override
   public void deleteLocationsBefore(final long time) {
      this.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteLocationsBefore.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteLocationsBefore.release(_stmt);
      }
   }

   /**
    * Returns fixes with start <= timestamp <= finish, oldest first. For start = 100 and finish =
    * 200, fixes stamped 100, 150 and 200 qualify and 201 does not. An inverted range gives an
    * empty list, never null.
    */
   @Override
   @NonNull
   public List<ETLLocation> getLocationsBetween(final long start, final long finish) {
      final String _sql = "SELECT * FROM ETLLocation WHERE timestamp >= ? AND timestamp <= ? ORDER BY timestamp ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, start);
      _argIndex = 2;
      _statement.bindLong(_argIndex, finish);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      try {
         final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
         final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
         final int _cursorIndexOfHacc = CursorUtil.getColumnIndexOrThrow(_cursor, "hacc");
         final int _cursorIndexOfVacc = CursorUtil.getColumnIndexOrThrow(_cursor, "vacc");
         final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         // Sized to the row count up front, so the loop never has to grow the list.
         final List<ETLLocation> _result = new ArrayList<ETLLocation>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final ETLLocation _item;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final float _tmpHacc;
            _tmpHacc = _cursor.getFloat(_cursorIndexOfHacc);
            final Float _tmpVacc;
            // Only vacc and speed get null checks. Latitude, longitude, hacc and timestamp are
            // read straight into primitives.
            if (_cursor.isNull(_cursorIndexOfVacc)) {
               _tmpVacc = null;
            } else {
               _tmpVacc = _cursor.getFloat(_cursorIndexOfVacc);
            }
            final Float _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
               _tmpSpeed = null;
            } else {
               _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new ETLLocation(_tmpLatitude,_tmpLongitude,_tmpHacc,_tmpVacc,_tmpSpeed,_tmpTimestamp);
            // The id is not a constructor argument, so it is set on each item afterwards.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
         }
         return _result;
      } finally {
         // Closes the cursor and returns the query to Room's pool on every path, including a
         // missing-column throw.
         _cursor.close();
         _statement.release();
      }
   }
}
