/*
 * Stores, deletes and reads SDKException rows through Room. The constructor builds an insert
 * adapter and a delete-by-id adapter over one database, and the write methods run them inside a
 * transaction. getAll runs a pooled query and rebuilds each exception from its row. Null text
 * fields are written as SQL NULL and read back as null, so a record round-trips unchanged.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.brinelio.kettle.core.model.SDKException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SdkExceptionDaoImpl implements SdkExceptionDao {
    private final RoomDatabase db;

    /**
     * Reused for every insert; each call writes one exception record.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public SdkExceptionDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a record that was never stored gets no
                // explicit id. A nonzero id that conflicts with an existing row replaces that row.
                return "INSERT OR REPLACE INTO `SDKException` (`from`,`cause`,`message`,`timestamp`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (SDKException) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final SDKException value) {
                // from, cause and message may each be null; each null is bound as SQL NULL instead
                // of being passed to bindString.
                if (value.getFrom() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFrom());
                }
                if (value.getCause() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCause());
                }
                if (value.getMessage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMessage());
                }
                // Timestamp and id are primitives and are always bound; the id goes last to match
                // the nullif placeholder.
                statement.bindLong(4, value.getTimestamp());
                statement.bindLong(5, value.getId());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                // Rows are matched only by id; other fields of the record are ignored.
                return "DELETE FROM `SDKException` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (SDKException) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final SDKException entity) {
                statement.bindLong(1, entity.getId());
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
    public void insert(final SDKException exception) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If insert throws, the transaction is never marked successful, and endTransaction in
            // the finally block rolls it back.
            insertionAdapter.insert(exception);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<SDKException> exceptions) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple deletes each record by id inside this one transaction, so the batch
            // applies fully or not at all; an empty list deletes nothing.
            deletionAdapter.handleMultiple(exceptions);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<SDKException> getAll() {
        // Each column is aliased to its bare name so the name lookups below find it. The query has
        // no ORDER BY, so callers get rows in no guaranteed order.
        final String _sql = "SELECT `SDKException`.`from` AS `from`, `SDKException`.`cause` AS `cause`, `SDKException`.`message` AS `message`, `SDKException`.`timestamp` AS `timestamp`, `SDKException`.`id` AS `id` FROM SDKException";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are resolved once, before the loop; a missing column throws.
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfCause = CursorUtil.getColumnIndexOrThrow(_cursor, "cause");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<SDKException> _result = new ArrayList<SDKException>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SDKException _item;
                final String _tmpFrom;
                // The isNull check maps a NULL column back to null, mirroring how bindEntity
                // stored it.
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpCause;
                if (_cursor.isNull(_cursorIndexOfCause)) {
                    _tmpCause = null;
                } else {
                    _tmpCause = _cursor.getString(_cursorIndexOfCause);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item = new SDKException(_tmpFrom, _tmpCause, _tmpMessage, _tmpTimestamp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The constructor takes no id, so the stored id is set afterwards; deleteAll
                // relies on it.
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
