package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.JailEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to JailEvent rows, keyed by id. Each row holds start and end timestamps and
 * positions, three distances and a location event count.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JailEventDaoImpl implements JailEventDao {
  private final RoomDatabase __db;

  private final y1.g_2 __deletionAdapterOfJailEvent;

  private final y1.h_2 __insertionAdapterOfJailEvent;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  public JailEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfJailEvent = new y1.g_2(__db) {
      @Override
      public String e() {
        // Only id decides which row goes; every other field is ignored.
        return "DELETE FROM `JailEvent` WHERE `id` = ?";
      }

      @Override
      public void i(C1.k_2 statement, Object value) {
        bind(statement, (JailEvent) value);
      }

      public void bind(C1.k_2 statement, JailEvent value) {
        statement.N(1, value.getId());
      }
    };
    this.__insertionAdapterOfJailEvent = new y1.h_2(__db) {
      @Override
      public String e() {
        // The eleven columns here, in this order, must match the eleven bind indices below. nullif
        // turns an id of 0 into NULL so a fresh event does not insert key 0.
        return "INSERT OR REPLACE INTO `JailEvent` (`startTimestamp`,`endTimestamp`,`startLatitude`,`startLongitude`,`endLatitude`,`endLongitude`,`maxDistance`,`airDistance`,`distance`,`locationEventCount`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void i(C1.k_2 statement, Object value) {
        bind(statement, (JailEvent) value);
      }

      public void bind(C1.k_2 statement, JailEvent value) {
        // Every field is a primitive, so no column is ever bound as NULL.
        statement.N(1, value.getStartTimestamp());
        statement.N(2, value.getEndTimestamp());
        statement.D(3, value.getStartLatitude());
        statement.D(4, value.getStartLongitude());
        statement.D(5, value.getEndLatitude());
        statement.D(6, value.getEndLongitude());
        statement.N(7, value.getMaxDistance());
        statement.N(8, value.getAirDistance());
        statement.N(9, value.getDistance());
        statement.N(10, value.getLocationEventCount());
        statement.N(11, value.getId());
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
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
    __db.d();
    __db.e();
    // B is reached only when the insert does not throw; i always runs.
    try {
      __insertionAdapterOfJailEvent.k(event);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final JailEvent event) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfJailEvent.j(event);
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
    // The statement from b goes to h in finally after i, even when the delete throws.
    try {
      _stmt.z();
      __db.B();
    } finally {
      __db.i();
      __preparedStmtOfClearRecords.h(_stmt);
    }
  }

  @Override
  public List<JailEvent> getAll() {
    final String _sql = "SELECT `JailEvent`.`startTimestamp` AS `startTimestamp`, `JailEvent`.`endTimestamp` AS `endTimestamp`, `JailEvent`.`startLatitude` AS `startLatitude`, `JailEvent`.`startLongitude` AS `startLongitude`, `JailEvent`.`endLatitude` AS `endLatitude`, `JailEvent`.`endLongitude` AS `endLongitude`, `JailEvent`.`maxDistance` AS `maxDistance`, `JailEvent`.`airDistance` AS `airDistance`, `JailEvent`.`distance` AS `distance`, `JailEvent`.`locationEventCount` AS `locationEventCount`, `JailEvent`.`id` AS `id` FROM JailEvent";
    final y1.u_2 _statement = y1.u_2.g(_sql, 0);
    __db.d();
    final Cursor _cursor = A1.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMStartTimestamp = A1.a_2.e(_cursor, "startTimestamp");
      final int _cursorIndexOfMEndTimestamp = A1.a_2.e(_cursor, "endTimestamp");
      final int _cursorIndexOfMStartLatitude = A1.a_2.e(_cursor, "startLatitude");
      final int _cursorIndexOfMStartLongitude = A1.a_2.e(_cursor, "startLongitude");
      final int _cursorIndexOfMEndLatitude = A1.a_2.e(_cursor, "endLatitude");
      final int _cursorIndexOfMEndLongitude = A1.a_2.e(_cursor, "endLongitude");
      final int _cursorIndexOfMMaxDistance = A1.a_2.e(_cursor, "maxDistance");
      final int _cursorIndexOfMAirDistance = A1.a_2.e(_cursor, "airDistance");
      final int _cursorIndexOfMDistance = A1.a_2.e(_cursor, "distance");
      final int _cursorIndexOfMLocationEventCount = A1.a_2.e(_cursor, "locationEventCount");
      final int _cursorIndexOfId = A1.a_2.e(_cursor, "id");
      // An empty table gives an empty list, never null.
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
        // The ten arguments follow the constructor's order, not the select's by name. Swapping two
        // same-typed values here would compile silently.
        _item = new JailEvent(_tmpMStartTimestamp,_tmpMEndTimestamp,_tmpMStartLatitude,_tmpMStartLongitude,_tmpMEndLatitude,_tmpMEndLongitude,_tmpMMaxDistance,_tmpMAirDistance,_tmpMDistance,_tmpMLocationEventCount);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // id is not a constructor argument and is set separately, so delete on this object can
        // find its row.
        _item.setId(_tmpId);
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
