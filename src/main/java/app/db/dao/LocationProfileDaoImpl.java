package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.LocationProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to LocationProfile rows. The text column id is ordinary data; the key is the numeric
 * pk.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationProfileDaoImpl implements LocationProfileDao {
  private final RoomDatabase __db;

  private final y1.h_2 __insertionAdapterOfLocationProfile;

  private final y1.g_2 __deletionAdapterOfLocationProfile;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public LocationProfileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationProfile = new y1.h_2(__db) {
      @Override
      public String e() {
        // nullif applies to pk, not id. A pk of 0 becomes NULL, while the string id is stored as
        // given, null included.
        return "INSERT OR REPLACE INTO `LocationProfile` (`id`,`type`,`timestamp`,`pk`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void i(C1.k_2 statement, Object value) {
        bind(statement, (LocationProfile) value);
      }

      public void bind(C1.k_2 statement, LocationProfile value) {
        if (value.getId() == null) {
          statement.q0(1);
        } else {
          statement.v(1, value.getId());
        }
        statement.N(2, value.getType());
        statement.N(3, value.getTimestamp());
        statement.N(4, value.getPk());
      }
    };
    this.__deletionAdapterOfLocationProfile = new y1.g_2(__db) {
      @Override
      public String e() {
        // Deletion matches on pk only, so profiles that share the same string id are still told
        // apart.
        return "DELETE FROM `LocationProfile` WHERE `pk` = ?";
      }

      @Override
      public void i(C1.k_2 statement, Object value) {
        bind(statement, (LocationProfile) value);
      }

      public void bind(C1.k_2 statement, LocationProfile value) {
        statement.N(1, value.getPk());
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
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
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfLocationProfile.k(location);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final List<LocationProfile> ids) {
    __db.d();
    __db.e();
    try {
      // Each listed profile is removed by pk. B is reached only if none of the deletes throws; i
      // always runs.
      __deletionAdapterOfLocationProfile.k(ids);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    final C1.k_2 _stmt = __preparedStmtOfClearRecords.b();
    __db.e();
    try {
      // B only on success; the statement goes to h in finally after i.
      _stmt.z();
      __db.B();
    } finally {
      __db.i();
      __preparedStmtOfClearRecords.h(_stmt);
    }
  }

  @Override
  public List<LocationProfile> getAll() {
    final String _sql = "SELECT `LocationProfile`.`id` AS `id`, `LocationProfile`.`type` AS `type`, `LocationProfile`.`timestamp` AS `timestamp`, `LocationProfile`.`pk` AS `pk` FROM LocationProfile";
    final y1.u_2 _statement = y1.u_2.g(_sql, 0);
    __db.d();
    final Cursor _cursor = A1.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = A1.a_2.e(_cursor, "id");
      final int _cursorIndexOfType = A1.a_2.e(_cursor, "type");
      final int _cursorIndexOfTimestamp = A1.a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfPk = A1.a_2.e(_cursor, "pk");
      // An empty table gives an empty list, never null.
      final List<LocationProfile> _result = new ArrayList<LocationProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationProfile _item;
        final String _tmpId;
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
        // pk is set after construction because the constructor does not take it. delete needs this
        // pk to find the row.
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
