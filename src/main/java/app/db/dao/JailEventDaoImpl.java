/*
 * Persists JailEvent records through a Room database. Each record holds start and end timestamps
 * and coordinates, distance figures and a location event count. The constructor prepares a
 * delete-by-id adapter, an insert adapter and a shared full-table DELETE. insert, delete and
 * deleteAll each run their helper in a separate transaction. getAll reads every row and maps it
 * back to an object by column name.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.JailEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JailEventDaoImpl implements JailEventDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfJailEvent;

  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfJailEvent;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public JailEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfJailEvent = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Only id is bound, so the event's other fields play no part. An event whose id matches no
        // row deletes nothing.
        return "DELETE FROM `JailEvent` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (JailEvent) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, JailEvent value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfJailEvent = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 take the data columns in the listed order, and the eleventh wraps
        // id in nullif. An event whose id is still 0 is therefore stored with NULL and gets its
        // key from SQLite. INSERT OR REPLACE overwrites a row whose key conflicts.
        return "INSERT OR REPLACE INTO `JailEvent` (`startTimestamp`,`endTimestamp`,`startLatitude`,`startLongitude`,`endLatitude`,`endLongitude`,`maxDistance`,`airDistance`,`distance`,`locationEventCount`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (JailEvent) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, JailEvent value) {
        // Every value is bound with bindLong or bindDouble and none is null-checked, so no column
        // of this table is ever written as SQL NULL.
        statement.bindLong(1, value.getStartTimestamp());
        statement.bindLong(2, value.getEndTimestamp());
        statement.bindDouble(3, value.getStartLatitude());
        statement.bindDouble(4, value.getStartLongitude());
        statement.bindDouble(5, value.getEndLatitude());
        statement.bindDouble(6, value.getEndLongitude());
        statement.bindLong(7, value.getMaxDistance());
        statement.bindLong(8, value.getAirDistance());
        statement.bindLong(9, value.getDistance());
        statement.bindLong(10, value.getLocationEventCount());
        statement.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JailEvent";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final JailEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJailEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final JailEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfJailEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned whether or not the delete succeeds.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearRecords.acquire();
    __db.beginTransaction();
    try {
      // Removes all rows in one statement. An already empty table is left as it is, without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRecords.release(_stmt);
    }
  }

  @Override
  public List<JailEvent> getAll() {
    final String _sql = "SELECT `JailEvent`.`startTimestamp` AS `startTimestamp`, `JailEvent`.`endTimestamp` AS `endTimestamp`, `JailEvent`.`startLatitude` AS `startLatitude`, `JailEvent`.`startLongitude` AS `startLongitude`, `JailEvent`.`endLatitude` AS `endLatitude`, `JailEvent`.`endLongitude` AS `endLongitude`, `JailEvent`.`maxDistance` AS `maxDistance`, `JailEvent`.`airDistance` AS `airDistance`, `JailEvent`.`distance` AS `distance`, `JailEvent`.`locationEventCount` AS `locationEventCount`, `JailEvent`.`id` AS `id` FROM JailEvent";
    // Zero bind arguments, since the query has no placeholders. The query object is released back
    // to Room in the finally block.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is found by its alias, so a missing column throws IllegalArgumentException
      // rather than values shifting into the wrong fields.
      final int _cursorIndexOfMStartTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfMEndTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMStartLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startLatitude");
      final int _cursorIndexOfMStartLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startLongitude");
      final int _cursorIndexOfMEndLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "endLatitude");
      final int _cursorIndexOfMEndLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "endLongitude");
      final int _cursorIndexOfMMaxDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maxDistance");
      final int _cursorIndexOfMAirDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "airDistance");
      final int _cursorIndexOfMDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfMLocationEventCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "locationEventCount");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Pre-sized from the row count. An empty table gives an empty list.
      final List<JailEvent> _result = new ArrayList<JailEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JailEvent _item;
        final long _tmpMStartTimestamp;
        _tmpMStartTimestamp = _cursor.getLong(_cursorIndexOfMStartTimestamp);
        final long _tmpMEndTimestamp;
        _tmpMEndTimestamp = _cursor.getLong(_cursorIndexOfMEndTimestamp);
        final double _tmpMStartLatitude;
        _tmpMStartLatitude = _cursor.getDouble(_cursorIndexOfMStartLatitude);
        final double _tmpMStartLongitude;
        _tmpMStartLongitude = _cursor.getDouble(_cursorIndexOfMStartLongitude);
        final double _tmpMEndLatitude;
        _tmpMEndLatitude = _cursor.getDouble(_cursorIndexOfMEndLatitude);
        final double _tmpMEndLongitude;
        _tmpMEndLongitude = _cursor.getDouble(_cursorIndexOfMEndLongitude);
        final int _tmpMMaxDistance;
        _tmpMMaxDistance = _cursor.getInt(_cursorIndexOfMMaxDistance);
        final int _tmpMAirDistance;
        _tmpMAirDistance = _cursor.getInt(_cursorIndexOfMAirDistance);
        final int _tmpMDistance;
        _tmpMDistance = _cursor.getInt(_cursorIndexOfMDistance);
        final int _tmpMLocationEventCount;
        _tmpMLocationEventCount = _cursor.getInt(_cursorIndexOfMLocationEventCount);
        // Arguments follow the constructor's order. Swapping two of the same type, such as start
        // and end latitude, would still compile but would mix up the values.
        _item = new JailEvent(_tmpMStartTimestamp,_tmpMEndTimestamp,_tmpMStartLatitude,_tmpMStartLongitude,_tmpMEndLatitude,_tmpMEndLongitude,_tmpMMaxDistance,_tmpMAirDistance,_tmpMDistance,_tmpMLocationEventCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // id is not a constructor argument, so it is applied here. delete depends on it to find
        // the row.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
