/*
 * Reads and writes rows of the search_history table through Room, offering each write as a
 * coroutine call and the full listing as a Flow. Writes go through CoroutinesRoom.execute with a
 * write transaction around the work. That work is either a statement compiled from a hand-built IN
 * list or one of two entity adapters built once in the constructor. getAll returns a Flow that
 * reruns its query whenever Room reports a change to search_history, emitting rows newest first by
 * timestamp. Every method shares the one RoomDatabase passed to the constructor.
 */
package app.data;

import app.db.entity.SearchHistoryEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements VersionDao2 {
  private final RoomDatabase database;

  // Prepared once per DAO and reused for each insert; it binds an entity's id, query and timestamp
  // to the three placeholders in column order.
  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  public SearchHistoryDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends NULL when the bound id is 0, so an entity with id 0 is inserted without an
        // explicit id; any other id is written as given, and OR REPLACE overwrites a row that
        // conflicts with it on a unique key.
        return "INSERT OR REPLACE INTO `search_history` (`id`,`query`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Object entityObj) {
        final SearchHistoryEntity entity = (SearchHistoryEntity) entityObj;
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getQuery());
        statement.bindLong(3, entity.getTimestamp());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id alone, so a stored row is removed even when the entity's query or
        // timestamp differ from it.
        return "DELETE FROM `search_history` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Object entityObj) {
        final SearchHistoryEntity entity = (SearchHistoryEntity) entityObj;
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object deleteVersionsByIds(final long[] versionIds,
      final Continuation continuation) {
    // Runs the callable on Room's transaction executor (second argument true) and resumes the
    // continuation with Unit; the Object returned is either that result or the coroutine
    // suspension marker.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM search_history WHERE id IN (");
        // One placeholder per id: ids {4, 9} give DELETE FROM search_history WHERE id IN (?,?),
        // with 4 bound at index 1 and 9 at index 2. An empty array gives an empty list, which
        // SQLite accepts and which matches no rows.
        StringUtil.appendPlaceholders(_stringBuilder, versionIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : versionIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction starts; if
        // executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clear(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM search_history");
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertVersions(final SearchHistoryEntity[] entities,
      final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // All entities are written in this one transaction, so a failure partway leaves none of
          // them stored.
          insertAdapter.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteVersions(final SearchHistoryEntity[] entities,
      final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Issues one DELETE per entity, matched by id; an id with no row simply affects nothing.
          deleteAdapter.handleMultiple(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow getAll() {
    final String _sql = "SELECT * FROM search_history ORDER BY timestamp DESC";
    // Acquired once and kept for the Flow's lifetime because the callable below may run many
    // times; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"search_history"}, new Callable<List<SearchHistoryEntity>>() {
      @Override
      @NonNull
      public List<SearchHistoryEntity> call() throws Exception {
        // Runs when the Flow is collected and again after each change to search_history;
        // getColumnIndexOrThrow fails fast if a column is missing from the result.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistoryEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new SearchHistoryEntity(_tmpId,_tmpQuery,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
