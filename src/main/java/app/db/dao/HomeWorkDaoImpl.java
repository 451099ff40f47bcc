package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.HomeWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to HomeWork rows, keyed by pk. bsu is the only column that may be null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeWorkDaoImpl implements HomeWorkDao {
  private final RoomDatabase __db;

  private final y1.h_2 __insertionAdapterOfHomeWork;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public HomeWorkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeWork = new y1.h_2(__db) {
      @Override
      public String e() {
        // nullif maps a pk of 0 to NULL, so a new object does not claim key 0. A row with the same
        // existing pk is replaced.
        return "INSERT OR REPLACE INTO `HomeWork` (`bsu`,`durationMin`,`type`,`pk`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void i(C1.k_2 statement, Object value) {
        bind(statement, (HomeWork) value);
      }

      public void bind(C1.k_2 statement, HomeWork value) {
        if (value.getBsu() == null) {
          statement.q0(1);
        } else {
          statement.v(1, value.getBsu());
        }
        statement.N(2, value.getDurationMin());
        statement.N(3, value.getType());
        statement.N(4, value.getPk());
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        // type is bound as an integer, and LIKE compares its text form. A number holds no wildcard
        // characters, so only rows with the same value match.
        final String _query = "DELETE FROM HomeWork WHERE type LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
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
    __db.d();
    __db.e();
    // B only runs if the insert does not throw; i runs in finally regardless.
    try {
      __insertionAdapterOfHomeWork.k(event);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteByType(final int type) {
    __db.d();
    final C1.k_2 _stmt = __preparedStmtOfDeleteByType.b();
    int _argIndex = 1;
    _stmt.N(_argIndex, type);
    __db.e();
    // The argument is bound before e, so the statement is complete when it runs; B is skipped if
    // it throws.
    try {
      _stmt.z();
      __db.B();
    } finally {
      __db.i();
      __preparedStmtOfDeleteByType.h(_stmt);
    }
  }

  @Override
  public List<HomeWork> getAll() {
    final String _sql = "SELECT `HomeWork`.`bsu` AS `bsu`, `HomeWork`.`durationMin` AS `durationMin`, `HomeWork`.`type` AS `type`, `HomeWork`.`pk` AS `pk` FROM HomeWork";
    final y1.u_2 _statement = y1.u_2.g(_sql, 0);
    __db.d();
    final Cursor _cursor = A1.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBsu = A1.a_2.e(_cursor, "bsu");
      final int _cursorIndexOfDurationMin = A1.a_2.e(_cursor, "durationMin");
      final int _cursorIndexOfType = A1.a_2.e(_cursor, "type");
      final int _cursorIndexOfPk = A1.a_2.e(_cursor, "pk");
      // An empty table gives an empty list, never null.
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
        // pk is not a constructor argument. It is set after construction, so inserting this object
        // again replaces the same row.
        _item = new HomeWork(_tmpBsu,_tmpDurationMin,_tmpType);
        final long _tmpPk;
        _tmpPk = _cursor.getLong(_cursorIndexOfPk);
        _item.setPk(_tmpPk);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if mapping a row throws.
      _cursor.close();
      _statement.n();
    }
  }
}
