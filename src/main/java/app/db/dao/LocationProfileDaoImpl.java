/*
 * Stores and removes LocationProfile rows through a Room database. In this table id is a nullable
 * text column and pk is the numeric key. Inserts, batch deletes by pk and a full-table DELETE each
 * run in their own transaction. getAll reads every row and rebuilds each profile from its named
 * columns.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.LocationProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationProfileDaoImpl implements LocationProfileDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfLocationProfile;

  private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationProfile;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public LocationProfileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationProfile = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif applies to pk, not to the text id. A pk of 0 is written as NULL so SQLite assigns
        // the key, while id is stored as given. INSERT OR REPLACE overwrites a row whose key
        // conflicts.
        return "INSERT OR REPLACE INTO `LocationProfile` (`id`,`type`,`timestamp`,`pk`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (LocationProfile) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocationProfile value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        statement.bindLong(2, value.getType());
        statement.bindLong(3, value.getTimestamp());
        statement.bindLong(4, value.getPk());
      }
    };
    this.__deletionAdapterOfLocationProfile = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Matches on pk, so a profile passed here must carry the key it was stored with. insert
        // sets no field on the object, so one inserted with pk 0 gets its stored pk only when read
        // back through getAll.
        return "DELETE FROM `LocationProfile` WHERE `pk` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (LocationProfile) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocationProfile value) {
        statement.bindLong(1, value.getPk());
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocationProfile";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LocationProfile location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationProfile.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<LocationProfile> ids) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes once per element within this one transaction. An empty list removes nothing, and a
      // profile whose pk matches no row is passed over without error.
      __deletionAdapterOfLocationProfile.handleMultiple(ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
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
  public List<LocationProfile> getAll() {
    final String _sql = "SELECT `LocationProfile`.`id` AS `id`, `LocationProfile`.`type` AS `type`, `LocationProfile`.`timestamp` AS `timestamp`, `LocationProfile`.`pk` AS `pk` FROM LocationProfile";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfPk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      // Pre-sized from the row count. An empty table gives an empty list.
      final List<LocationProfile> _result = new ArrayList<LocationProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationProfile _item;
        final String _tmpId;
        // A NULL id column becomes a null id on the object rather than an empty string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new LocationProfile(_tmpId,_tmpType,_tmpTimestamp);
        final long _tmpPk;
        _tmpPk = _cursor.getLong(_cursorIndexOfPk);
        // pk is not a constructor argument, so it is applied afterwards. delete matches on this
        // value.
        _item.setPk(_tmpPk);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
