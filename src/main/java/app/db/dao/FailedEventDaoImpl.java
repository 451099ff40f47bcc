/*
 * Stores, removes and lists FailedCustomEventUpload rows through the Room database passed to the
 * constructor. The constructor builds three reusable SQL helpers: an insert adapter, a
 * delete-by-id adapter and a shared full-table DELETE. insertRecord, deleteRecord and clearRecords
 * each run one of these helpers in its own transaction. getAllRecords runs a one-off SELECT and
 * maps each row back to an object by column name.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.FailedCustomEventUpload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailedEventDaoImpl implements EventRecordDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfFailedCustomEventUpload;

  private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfFailedCustomEventUpload;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public FailedEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailedCustomEventUpload = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose key conflicts. nullif(?, 0) turns an id of 0
        // into NULL, so an object whose id is still 0 gets a key chosen by SQLite instead of
        // colliding on 0.
        return "INSERT OR REPLACE INTO `FailedCustomEventUpload` (`jsonString`,`httpMethod`,`eventType`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (FailedCustomEventUpload) value);
      }

      // Indexes 1 to 4 follow the column order in createQuery, so changing one side without the
      // other moves values into the wrong columns.
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
          FailedCustomEventUpload value) {
        // A null JSON body or HTTP method has to go through bindNull. It is stored as SQL NULL,
        // and getAllRecords turns it back into null.
        if (value.getJsonString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getJsonString());
        }
        if (value.getHttpMethod() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getHttpMethod());
        }
        statement.bindLong(3, value.getEventType());
        statement.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfFailedCustomEventUpload = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the passed object's other fields play no part. An id
        // with no row deletes nothing and raises no error.
        return "DELETE FROM `FailedCustomEventUpload` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (FailedCustomEventUpload) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
          FailedCustomEventUpload value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FailedCustomEventUpload";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertRecord(final FailedCustomEventUpload event) {
    // Throws if this thread is already inside a suspending (coroutine) Room transaction, before
    // any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFailedCustomEventUpload.insert(event);
      // endTransaction commits only if this line was reached. If insert throws, it is skipped and
      // the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final FailedCustomEventUpload event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFailedCustomEventUpload.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearRecords() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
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
  public List<FailedCustomEventUpload> getAllRecords() {
    final String _sql = "SELECT `FailedCustomEventUpload`.`jsonString` AS `jsonString`, `FailedCustomEventUpload`.`httpMethod` AS `httpMethod`, `FailedCustomEventUpload`.`eventType` AS `eventType`, `FailedCustomEventUpload`.`id` AS `id` FROM FailedCustomEventUpload";
    // The 0 is the number of bind arguments, since this query has no placeholders. The query
    // object goes back to Room's pool in the finally block.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a column missing from the result throws rather than values
      // being read from the wrong position.
      final int _cursorIndexOfJsonString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
      final int _cursorIndexOfHttpMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "httpMethod");
      final int _cursorIndexOfMEventType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Pre-sized from the row count. An empty table gives an empty list, not null.
      final List<FailedCustomEventUpload> _result = new ArrayList<FailedCustomEventUpload>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FailedCustomEventUpload _item;
        final String _tmpMJsonString;
        if (_cursor.isNull(_cursorIndexOfJsonString)) {
          _tmpMJsonString = null;
        } else {
          _tmpMJsonString = _cursor.getString(_cursorIndexOfJsonString);
        }
        final String _tmpMHttpMethod;
        if (_cursor.isNull(_cursorIndexOfHttpMethod)) {
          _tmpMHttpMethod = null;
        } else {
          _tmpMHttpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
        }
        final int _tmpMEventType;
        _tmpMEventType = _cursor.getInt(_cursorIndexOfMEventType);
        _item = new FailedCustomEventUpload(_tmpMJsonString,_tmpMHttpMethod,_tmpMEventType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The constructor takes only the three data fields, so the row id is applied here. Without
        // it the returned objects would not carry the id that deleteRecord matches on.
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
