package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.LocationEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to LocationEvent rows, keyed by id. vacc and provider may be null, and provider is
 * the column getByProvider filters on.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationEventDaoImpl implements LocationEventDao {
  private final RoomDatabase __db;

  private final y1.h_2 __insertionAdapterOfLocationEvent;

  private final y1.g_2 __deletionAdapterOfLocationEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public LocationEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEvent = new y1.h_2(__db) {
      @Override
      public String e() {
        // id sits seventh of eight here, not last, and the bind indices below follow this order.
        // nullif turns an id of 0 into NULL.
        return "INSERT OR REPLACE INTO `LocationEvent` (`latitude`,`longitude`,`hacc`,`vacc`,`timestamp`,`permission`,`id`,`provider`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void i(C1.k_2 statement, Object value) {
        bind(statement, (LocationEvent) value);
      }

      public void bind(C1.k_2 statement, LocationEvent value) {
        statement.D(1, value.getLatitude());
        statement.D(2, value.getLongitude());
        statement.D(3, value.getHacc());
        // vacc is a boxed Float. A null is stored as SQL NULL and read back as null, while hacc is
        // primitive and always stored.
        if (value.getVacc() == null) {
          statement.q0(4);
        } else {
          statement.D(4, value.getVacc());
        }
        statement.N(5, value.getTimestamp());
        statement.N(6, value.getPermission());
        statement.N(7, value.getId());
        // provider is bound at index 8, after id; null becomes SQL NULL.
        if (value.getProvider() == null) {
          statement.q0(8);
        } else {
          statement.v(8, value.getProvider());
        }
      }
    };
    this.__deletionAdapterOfLocationEvent = new y1.g_2(__db) {
      @Override
      public String e() {
        return "DELETE FROM `LocationEvent` WHERE `id` = ?";
      }

      @Override
      public void i(C1.k_2 statement, Object value) {
        bind(statement, (LocationEvent) value);
      }

      public void bind(C1.k_2 statement, LocationEvent value) {
        statement.N(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM LocationEvent WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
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
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfLocationEvent.k(event);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final List<LocationEvent> locationEvent) {
    __db.d();
    __db.e();
    try {
      // Each listed event is removed by its id. All of them run before B, so B is reached only if
      // none throws; i always runs.
      __deletionAdapterOfLocationEvent.k(locationEvent);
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
      // B only on success; the statement is passed to h in finally after i.
      _stmt.z();
      __db.B();
    } finally {
      __db.i();
      __preparedStmtOfClearRecords.h(_stmt);
    }
  }

  @Override
  public List<LocationEvent> getAll() {
    final String _sql = "SELECT `LocationEvent`.`latitude` AS `latitude`, `LocationEvent`.`longitude` AS `longitude`, `LocationEvent`.`hacc` AS `hacc`, `LocationEvent`.`vacc` AS `vacc`, `LocationEvent`.`timestamp` AS `timestamp`, `LocationEvent`.`permission` AS `permission`, `LocationEvent`.`id` AS `id`, `LocationEvent`.`provider` AS `provider` FROM LocationEvent";
    final y1.u_2 _statement = y1.u_2.g(_sql, 0);
    __db.d();
    final Cursor _cursor = A1.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLatitude = A1.a_2.e(_cursor, "latitude");
      final int _cursorIndexOfLongitude = A1.a_2.e(_cursor, "longitude");
      final int _cursorIndexOfHacc = A1.a_2.e(_cursor, "hacc");
      final int _cursorIndexOfVacc = A1.a_2.e(_cursor, "vacc");
      final int _cursorIndexOfTimestamp = A1.a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfPermission = A1.a_2.e(_cursor, "permission");
      final int _cursorIndexOfId = A1.a_2.e(_cursor, "id");
      final int _cursorIndexOfProvider = A1.a_2.e(_cursor, "provider");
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
        // provider is not a constructor argument. It is applied with setProvider after id is set.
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
      _statement.n();
    }
  }

  @Override
  public List<LocationEvent> getByProvider(final String network) {
    // network is a LIKE pattern, so % and _ in it act as wildcards and ASCII letters match
    // regardless of case. A null network binds NULL, and LIKE NULL matches no row.
    final String _sql = "SELECT * FROM LocationEvent WHERE provider LIKE ?";
    final y1.u_2 _statement = y1.u_2.g(_sql, 1);
    int _argIndex = 1;
    if (network == null) {
      _statement.q0(_argIndex);
    } else {
      _statement.v(_argIndex, network);
    }
    __db.d();
    final Cursor _cursor = A1.b_2.b(__db, _statement, false, null);
    try {
      // SELECT * fixes no column order here, so each index is looked up by column name.
      final int _cursorIndexOfLatitude = A1.a_2.e(_cursor, "latitude");
      final int _cursorIndexOfLongitude = A1.a_2.e(_cursor, "longitude");
      final int _cursorIndexOfHacc = A1.a_2.e(_cursor, "hacc");
      final int _cursorIndexOfVacc = A1.a_2.e(_cursor, "vacc");
      final int _cursorIndexOfTimestamp = A1.a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfPermission = A1.a_2.e(_cursor, "permission");
      final int _cursorIndexOfId = A1.a_2.e(_cursor, "id");
      final int _cursorIndexOfProvider = A1.a_2.e(_cursor, "provider");
      // No matching rows give an empty list, never null.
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
        // Same mapping as getAll: constructor fields first, then id and provider through setters.
        _item.setProvider(_tmpProvider);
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
