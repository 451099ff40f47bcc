/*
 * Keeps activity records in one Room table and answers time-window queries over them. The
 * constructor builds the insert adapter and two shared delete statements once, and each public
 * write runs inside its own transaction. Reads select by start time in ascending order and rebuild
 * each record, setting its id after construction.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinelio.kettle.core.model.ETLActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ETLActivityDaoImpl implements ETLActivityDao {
   private final RoomDatabase __db;

   /**
    * Writes activity rows with INSERT OR REPLACE. Its six placeholders are bound in the column
    * order of the query text.
    */
   private final EntityInsertionAdapter<ETLActivity> __insertionAdapterOfETLActivity;

   private final SharedSQLiteStatement __preparedStmtOfDeleteActivitiesEndingBefore;

   private final SharedSQLiteStatement __preparedStmtOfClearActivities;

   public ETLActivityDaoImpl(@NonNull final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfETLActivity = new EntityInsertionAdapter<ETLActivity>(__db) {
         @Override
         @NonNull
         public String createQuery() {
            // nullif turns an id of 0 into NULL. Any other id is written as given and, through OR
            // REPLACE, overwrites the row it clashes with.
            return "INSERT OR REPLACE INTO `ETLActivity` (`type`,`startTime`,`endTime`,`createdTime`,`stepCount`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final ETLActivity value) {
            statement.bindLong(1, value.getType());
            statement.bindLong(2, value.getStartTime());
            statement.bindLong(3, value.getEndTime());
            statement.bindLong(4, value.getCreatedTime());
            // stepCount is stored through bindDouble and read back with getFloat.
            statement.bindDouble(5, value.getStepCount());
            statement.bindLong(6, value.getId());
         }
      };
      this.__preparedStmtOfDeleteActivitiesEndingBefore = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            // The bound time is inclusive: with time = 1000, an activity whose endTime is exactly
            // 1000 is deleted too.
            final String _query = "DELETE FROM ETLActivity WHERE endTime <= ?";
            return _query;
          }
      };
      this.__preparedStmtOfClearActivities = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
          final String _query = "DELETE FROM ETLActivity";
          return _query;
        }
      };
  }

    public static List emptyList() {
        return Collections.emptyList();
    }

   /**
    * Removes every activity in one committed statement, and releases the shared statement after
    * the transaction ends.
    */
   @Override
   public void clearActivities() {
      this.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearActivities.acquire();
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearActivities.release(_stmt);
      }
   }

   /**
    * Writes one activity in its own transaction, replacing any row it conflicts with.
    */
   @Override
   public void insertActivity(@NonNull final ETLActivity activity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__insertionAdapterOfETLActivity.insert(activity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void deleteActivitiesEndingBefore(final long time) {
      this.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteActivitiesEndingBefore.acquire();
      int _argIndex = 1;
      // The cutoff is bound before the transaction opens. The statement is released in the finally
      // block so the next call can acquire it again.
      _stmt.bindLong(_argIndex, time);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteActivitiesEndingBefore.release(_stmt);
      }
   }

   /**
    * Selects by startTime alone, inclusive at both ends. For start = 100 and finish = 200, a
    * record starting at 200 is returned, while one starting at 90 and ending at 150 is not. If
    * start is greater than finish, the list is empty.
    */
   @Override
   @NonNull
   public List<ETLActivity> getActivitiesBetween(final long start, final long finish) {
      // ORDER BY returns the list in ascending start time, and rows that share a start time have
      // no set order.
      final String _sql = "SELECT * FROM ETLActivity WHERE startTime >= ? AND startTime <= ? ORDER BY startTime ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, start);
      _argIndex = 2;
      _statement.bindLong(_argIndex, finish);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      try {
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
         final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
         final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
         final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final List<ETLActivity> _result = new ArrayList<ETLActivity>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final ETLActivity _item;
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
            _item = new ETLActivity(_tmpType,_tmpStartTime,_tmpEndTime,_tmpCreatedTime,_tmpStepCount);
            // The id is not a constructor argument, so it is set on each item afterwards.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
