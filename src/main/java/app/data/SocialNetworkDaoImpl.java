/*
 * Maintains the social_networks table through Room. It inserts or replaces network rows, deletes
 * those outside a given id set, and observes one row or all rows as Flows that rerun when the
 * table changes. Each plain write runs in its own transaction via CoroutinesRoom.execute.
 * insertWithParent instead opens a transaction with withTransaction and hands the whole update to
 * PageIdDao.PageIdDaoHelpers.replaceLinked, passing this DAO so that helper's calls run inside it.
 * Reads map each cursor row to a SocialNetworkEntity, turning a NULL hint into null and the
 * integer deprecated column into a boolean.
 */
package app.data;

import app.db.entity.SocialNetworkEntity;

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
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SocialNetworkDaoImpl implements PageIdDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  public SocialNetworkDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // No nullif on id here, so the id is written exactly as given, 0 included; OR REPLACE
        // overwrites an existing row that conflicts with it on a unique key.
        return "INSERT OR REPLACE INTO `social_networks` (`id`,`type`,`name`,`hint`,`deprecated`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Object entityObj) {
        final SocialNetworkEntity entity = (SocialNetworkEntity) entityObj;
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getName());
        // hint is the only text column bound with a null check; a null hint is stored as SQL NULL
        // rather than as text.
        if (entity.getHint() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHint());
        }
        // Stored as 1 for true and 0 for false; both readers below map any non-zero value back to
        // true.
        final int _tmp = entity.getDeprecated() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
  }

  @Override
  public Object insertWithParent(final List<? extends SocialNetworkEntity> entity,
      final Long patId, final Continuation<? super Unit> continuation) {
    // withTransaction suspends until the lambda finishes; if updateNetworksInTx fails, the
    // transaction rolls back and none of the changes made through this DAO inside it remain.
    return RoomDatabaseKt.withTransaction(database, (continuation_1) ->     SocialNetworkDaoImpl.this.updateNetworksInTx(entity, patId, (Continuation) continuation_1), continuation);
  }

  @Override
  public Flow observeById(final long patId) {
    final String _sql = "SELECT * FROM social_networks WHERE id = ?";
    // Bound with patId once, before the Flow is built; the same bound statement is reused on every
    // rerun and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, patId);
    return CoroutinesRoom.createFlow(database, false, new String[] {"social_networks"}, new Callable<SocialNetworkEntity>() {
      @Override
      @Nullable
      public SocialNetworkEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
          final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
          final SocialNetworkEntity _result;
          // Only the first row is read; when no row has this id, the Flow emits null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpHint;
            if (_cursor.isNull(_cursorIndexOfHint)) {
              _tmpHint = null;
            } else {
              _tmpHint = _cursor.getString(_cursorIndexOfHint);
            }
            final boolean _tmpDeprecated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
            _tmpDeprecated = _tmp != 0;
            _result = new SocialNetworkEntity(_tmpId,_tmpType,_tmpName,_tmpHint,_tmpDeprecated);
          } else {
            _result = null;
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

  // Inserts or replaces the given networks.
  @Override
  public Object deleteAllFor(final List<? extends SocialNetworkEntity> patId,
      final Continuation<? super Unit> continuation) {
    // A single transaction covers the whole list, so a failure partway stores none of the given
    // networks.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(patId);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every network whose id is not among the given ones.
  @Override
  public Object deleteByIds(final long[] patIds, final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM social_networks WHERE id NOT IN (");
        // Ids {1, 2} give DELETE FROM social_networks WHERE id NOT IN (?,?). An empty array gives
        // NOT IN (), which SQLite treats as true for every row, so every network is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, patIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : patIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // Compiled and bound before the transaction opens; an exception in executeUpdateDelete
        // skips setTransactionSuccessful, so endTransaction undoes the delete.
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
  public Flow getAll() {
    // There is no ORDER BY, so the list order is whatever SQLite returns and callers must not
    // depend on it.
    final String _sql = "SELECT * FROM social_networks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"social_networks"}, new Callable<List<SocialNetworkEntity>>() {
      @Override
      @NonNull
      public List<SocialNetworkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
          final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
          // Sized to the cursor's row count up front; each row becomes one entity, with the same
          // hint and deprecated mapping as observeById.
          final List<SocialNetworkEntity> _result = new ArrayList<SocialNetworkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SocialNetworkEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpHint;
            if (_cursor.isNull(_cursorIndexOfHint)) {
              _tmpHint = null;
            } else {
              _tmpHint = _cursor.getString(_cursorIndexOfHint);
            }
            final boolean _tmpDeprecated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
            _tmpDeprecated = _tmp != 0;
            _item = new SocialNetworkEntity(_tmpId,_tmpType,_tmpName,_tmpHint,_tmpDeprecated);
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

  private Object updateNetworksInTx(final List<? extends SocialNetworkEntity> incoming,
      final Long pageId, final Continuation continuation) {
    // Passes this DAO itself so the helper can call its other methods while the transaction opened
    // by insertWithParent is still active.
    return PageIdDao.PageIdDaoHelpers.replaceLinked(this, incoming, pageId, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
