/*
 * Persists LocationEvent fixes through a Room database: coordinates, horizontal and optional
 * vertical accuracy, a timestamp, a permission code and a provider. The constructor prepares an
 * insert adapter, a delete-by-id adapter used for batches, and shared DELETE statements. Each
 * write method runs inside its own transaction. getAll and getByProvider use the same
 * row-to-object mapping. getByProvider differs only in filtering rows by a LIKE pattern.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.LocationEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationEventDaoImpl implements LocationEventDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfLocationEvent;

  private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public LocationEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEvent = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // id is the seventh column and provider the eighth, so the bind indexes must follow this
        // list, not the class's field order. nullif(?, 0) stores an id of 0 as NULL so SQLite
        // assigns the key. INSERT OR REPLACE overwrites a row whose key conflicts.
        return "INSERT OR REPLACE INTO `LocationEvent` (`latitude`,`longitude`,`hacc`,`vacc`,`timestamp`,`permission`,`id`,`provider`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (LocationEvent) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocationEvent value) {
        statement.bindDouble(1, value.getLatitude());
        statement.bindDouble(2, value.getLongitude());
        // hacc is widened to double here and read back with getFloat, so it round-trips at float
        // precision.
        statement.bindDouble(3, value.getHacc());
        // vacc is nullable. A null is stored as SQL NULL and is read back as a null Float, not as
        // 0.
        if (value.getVacc() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getVacc());
        }
        statement.bindLong(5, value.getTimestamp());
        statement.bindLong(6, value.getPermission());
        statement.bindLong(7, value.getId());
        // A null provider is stored as SQL NULL, which no LIKE pattern in getByProvider can match.
        if (value.getProvider() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getProvider());
        }
      }
    };
    this.__deletionAdapterOfLocationEvent = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocationEvent` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (LocationEvent) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocationEvent value) {
        // Deletion matches on id alone, and each event's other fields are ignored.
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocationEvent WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocationEvent";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LocationEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<LocationEvent> locationEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id delete once per list element inside this one transaction. If any step throws,
      // none of the deletes are kept. An empty list, or events whose ids match no row, delete
      // nothing.
      __deletionAdapterOfLocationEvent.handleMultiple(locationEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it is returned even if the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRecords.release(_stmt);
    }
  }

  @Override
  public List<LocationEvent> getAll() {
    final String _sql = "SELECT `LocationEvent`.`latitude` AS `latitude`, `LocationEvent`.`longitude` AS `longitude`, `LocationEvent`.`hacc` AS `hacc`, `LocationEvent`.`vacc` AS `vacc`, `LocationEvent`.`timestamp` AS `timestamp`, `LocationEvent`.`permission` AS `permission`, `LocationEvent`.`id` AS `id`, `LocationEvent`.`provider` AS `provider` FROM LocationEvent";
    // Zero bind arguments, since the query has no placeholders. The query object is released in
    // the finally block.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHacc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hacc");
      final int _cursorIndexOfVacc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vacc");
      final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfPermission = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      // Pre-sized from the row count. An empty table gives an empty list.
      final List<LocationEvent> _result = new ArrayList<LocationEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationEvent _item;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpHacc;
        _tmpHacc = _cursor.getFloat(_cursorIndexOfHacc);
        final Float _tmpVacc;
        if (_cursor.isNull(_cursorIndexOfVacc)) {
          _tmpVacc = null;
        } else {
          // getFloat is only called for a non-NULL column. Reading NULL through getFloat would
          // give 0 and lose the difference between "no value" and 0.
          _tmpVacc = _cursor.getFloat(_cursorIndexOfVacc);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpPermission;
        _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
        _item = new LocationEvent(_tmpLatitude,_tmpLongitude,_tmpHacc,_tmpVacc,_tmpTimestamp,_tmpPermission);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The constructor takes only the six measurement fields, so id and provider are applied
        // with setters after it.
        _item.setId(_tmpId);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _item.setProvider(_tmpProvider);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationEvent> getByProvider(final String network) {
    // LIKE makes this a pattern match that ignores ASCII case, so "gps" also matches "GPS". A % or
    // _ in network acts as a wildcard, so "%" returns every event with a non-NULL provider.
    final String _sql = "SELECT * FROM LocationEvent WHERE provider LIKE ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null network binds NULL, and provider LIKE NULL is never true, so the result is then an
    // empty list.
    if (network == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * is read by column name, so these lookups do not depend on the table's column
      // order. They throw if a column is missing.
      final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHacc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hacc");
      final int _cursorIndexOfVacc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vacc");
      final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfPermission = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final List<LocationEvent> _result = new ArrayList<LocationEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationEvent _item;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpHacc;
        _tmpHacc = _cursor.getFloat(_cursorIndexOfHacc);
        final Float _tmpVacc;
        if (_cursor.isNull(_cursorIndexOfVacc)) {
          _tmpVacc = null;
        } else {
          _tmpVacc = _cursor.getFloat(_cursorIndexOfVacc);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpPermission;
        _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
        // Same mapping as getAll, so a change to the entity's columns has to be made in both
        // methods.
        _item = new LocationEvent(_tmpLatitude,_tmpLongitude,_tmpHacc,_tmpVacc,_tmpTimestamp,_tmpPermission);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _item.setProvider(_tmpProvider);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
