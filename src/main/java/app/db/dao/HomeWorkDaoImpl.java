/*
 * Stores, deletes by type and lists HomeWork rows through a Room database. Writes use a reusable
 * insert adapter or a shared DELETE statement, each inside its own transaction. getAll runs a
 * one-off SELECT and maps each row back to an object by column name.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.HomeWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeWorkDaoImpl implements HomeWorkDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfHomeWork;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public HomeWorkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeWork = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a pk of 0 as NULL, leaving the key to SQLite. INSERT OR REPLACE
        // overwrites a row whose key conflicts.
        return "INSERT OR REPLACE INTO `HomeWork` (`bsu`,`durationMin`,`type`,`pk`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (HomeWork) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HomeWork value) {
        if (value.getBsu() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBsu());
        }
        statement.bindLong(2, value.getDurationMin());
        statement.bindLong(3, value.getType());
        statement.bindLong(4, value.getPk());
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares as text, and a bound int contains no % or _ wildcards, so this acts as an
        // equality test. Type 3 deletes rows whose type is 3 but not 13 or 30.
        final String _query = "DELETE FROM HomeWork WHERE type LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HomeWork";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final HomeWork event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeWork.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(final int type) {
    __db.assertNotSuspendingTransaction();
    // The type is bound before the transaction begins. The statement is released only after
    // endTransaction in finally, so it is returned even if the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      // A type with no matching rows deletes nothing and raises no error. The transaction commits
      // only if this call returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public List<HomeWork> getAll() {
    final String _sql = "SELECT `HomeWork`.`bsu` AS `bsu`, `HomeWork`.`durationMin` AS `durationMin`, `HomeWork`.`type` AS `type`, `HomeWork`.`pk` AS `pk` FROM HomeWork";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBsu = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bsu");
      final int _cursorIndexOfDurationMin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      // Pre-sized from the row count. An empty table gives an empty list.
      final List<HomeWork> _result = new ArrayList<HomeWork>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeWork _item;
        final String _tmpBsu;
        if (_cursor.isNull(_cursorIndexOfBsu)) {
          _tmpBsu = null;
        } else {
          _tmpBsu = _cursor.getString(_cursorIndexOfBsu);
        }
        final int _tmpDurationMin;
        _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // pk is not a constructor argument, so the stored key is applied with setPk right after
        // construction.
        _item = new HomeWork(_tmpBsu,_tmpDurationMin,_tmpType);
        final long _tmpPk;
        _tmpPk = _cursor.getLong(_cursorIndexOfPk);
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
