/*
 * Stores, deletes and reads RawActivityEvent rows through Room. The constructor builds three
 * statement helpers over one database: an insert adapter, a delete-by-id adapter and a statement
 * that clears the table. The write methods run those adapters inside a transaction. getEndedBy
 * runs its own pooled query and maps each cursor row back into an event. Each public method first
 * asserts that it is not running inside a suspending transaction.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.brinelio.kettle.core.model.RawActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RawActivityEventDaoImpl implements RawActivityEventDao {
    private final RoomDatabase db;

    /**
     * Reused for every insert; each call writes one event.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Reusable statement that takes no arguments and deletes every row of the table.
     */
    private final SharedSQLiteStatement clearStatement;

    public RawActivityEventDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an event that was never stored is inserted
                // without an explicit id. A nonzero id that conflicts with an existing row
                // replaces that row because of OR REPLACE.
                return "INSERT OR REPLACE INTO `RawActivityEvent` (`type`,`startTime`,`endTime`,`createdTime`,`stepCount`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (RawActivityEvent) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement,
                    final RawActivityEvent entity) {
                // Parameter numbers follow the column order in the INSERT text, with the id last
                // to match the nullif placeholder.
                statement.bindLong(1, entity.getType());
                statement.bindLong(2, entity.getStartTime());
                statement.bindLong(3, entity.getEndTime());
                statement.bindLong(4, entity.getCreatedTime());
                // stepCount is bound as a double; getEndedBy reads it back with getFloat.
                statement.bindDouble(5, entity.getStepCount());
                statement.bindLong(6, entity.getId());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                // Rows are matched only by id, so the other fields of the event passed in play no
                // part in the delete.
                return "DELETE FROM `RawActivityEvent` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (RawActivityEvent) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement,
                    final RawActivityEvent entity) {
                // The event id is the only value bound, filling the single placeholder in the
                // DELETE.
                statement.bindLong(1, entity.getId());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM RawActivityEvent";
                return query;
            }
        };
    }

    /**
     * No type converters are needed for this table, so the list is empty.
     */
    public static List getConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final RawActivityEvent event) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the
            // finally block then rolls the write back.
            insertionAdapter.insert(event);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<RawActivityEvent> events) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the delete once per event inside this single transaction. Either
            // every matching row goes, or on an exception none do; an empty list deletes nothing.
            deletionAdapter.handleMultiple(events);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<RawActivityEvent> getEndedBy(final long timeInMillis) {
        // The bound is inclusive: with timeInMillis 1000, an event ending at 1000 is returned and
        // one ending at 1001 is not. Rows come back ordered by earliest start.
        final String _sql = "SELECT * FROM RawActivityEvent WHERE endTime <= ? ORDER BY startTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeInMillis);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the row count, so the list does not grow while filling.
            final List<RawActivityEvent> _result = new ArrayList<RawActivityEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RawActivityEvent _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                final float _tmpStepCount;
                _tmpStepCount = _cursor.getFloat(_cursorIndexOfStepCount);
                // The constructor takes no id, so the stored id is set right after. deleteAll
                // matches rows only by this id.
                _item = new RawActivityEvent(_tmpType, _tmpStartTime, _tmpEndTime, _tmpCreatedTime, _tmpStepCount);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released back to Room's pool even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
