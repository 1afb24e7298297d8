/*
 * Stores and reads pages, their per-version placement and their loading status in two tables,
 * `pages` and `pageToVersion`, through a Room database. Writes run through CoroutinesRoom.execute
 * inside a database transaction, using either entity adapters or shared prepared statements built
 * once in the constructor. One-shot reads bind a pooled RoomSQLiteQuery and release it after their
 * single run. Observing reads wrap the query in a Flow that re-runs it whenever a listed table
 * changes. PageInfo and CoverLoadingStatus values are stored as text through one
 * EnumJsonConverters instance, so encoding on write and decoding on read stay matched.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.entity.PageEntity;
import app.db.entity.PageToVersionEntity;
import app.media2.EnumJsonConverters;
import app.model2.CoverLoadingStatus;
import app.model2.PageInfo;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PageDaoImpl implements VersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PageEntity> __insertAdapterOfPageEntity;

  private final EntityInsertionAdapter<PageToVersionEntity> __insertAdapterOfPageToVersionEntity;

  private final EntityDeletionOrUpdateAdapter<PageToVersionEntity> __deletionAdapterOfPageToVersionEntity;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
   * acquire, so every caller must release it in a finally block before another caller can reuse
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePage;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePageStatus;

  private final SharedSQLiteStatement __preparedStmtOfResetStatus;

  /**
   * Turns CoverLoadingStatus and PageInfo into the strings held in the loadingStatus and info
   * columns and back. Every adapter and query here shares this one instance.
   */
  private final EnumJsonConverters __converters = new EnumJsonConverters();

  public PageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPageEntity = new EntityInsertionAdapter<PageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE means a page whose key already exists is skipped without error, so
        // re-inserting it does not overwrite its current loadingStatus.
        return "INSERT OR IGNORE INTO `pages` (`id`,`documentId`,`loadingStatus`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PageEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDocumentId());
        // The status is stored as the encoded text. The reset statement and observeVersionCount
        // compare that text directly with the literals "NONE" and "LOADED".
        statement.bindString(3, __converters.encodeKind(entity.getLoadingStatus()));
      }
    };
    this.__insertAdapterOfPageToVersionEntity = new EntityInsertionAdapter<PageToVersionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A placement row that conflicts with an existing key is skipped, and the stored info is
        // kept.
        return "INSERT OR IGNORE INTO `pageToVersion` (`pageId`,`versionId`,`number`,`info`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageToVersionEntity entity) {
        statement.bindLong(1, entity.getPageId());
        statement.bindLong(2, entity.getVersionId());
        statement.bindLong(3, entity.getNumber());
        // info is stored as a string and decoded again with decodePageInfo when getPageById or
        // getVersionById read it back.
        statement.bindString(4, __converters.encodePageInfo(entity.getInfo()));
      }
    };
    this.__deletionAdapterOfPageToVersionEntity = new EntityDeletionOrUpdateAdapter<PageToVersionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row is matched only when all three of pageId, versionId and number are equal. The
        // entity's info plays no part in the match.
        return "DELETE FROM `pageToVersion` WHERE `pageId` = ? AND `versionId` = ? AND `number` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageToVersionEntity entity) {
        statement.bindLong(1, entity.getPageId());
        statement.bindLong(2, entity.getVersionId());
        statement.bindLong(3, entity.getNumber());
      }
    };
    this.__preparedStmtOfDeletePage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This statement touches only the pages table. It does not remove any pageToVersion rows.
        final String _query = "DELETE FROM pages WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE pages SET loadingStatus = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every page whose status text is anything other than "LOADED" is set to "NONE", so
        // finished pages keep their status and any in-between state is cleared.
        final String _query = "UPDATE pages SET loadingStatus = \"NONE\" WHERE loadingStatus != \"LOADED\"";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter classes have to be supplied from outside, because __converters is created
    // directly in this class.
    return Collections.emptyList();
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> arg0) {
    // Runs only the status reset statement, so no rows are deleted from either table.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it goes back to the pool even when the update or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetStatus.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Marking the transaction successful before endTransaction commits the work. If
            // executeUpdateDelete throws, this line is skipped and endTransaction rolls the change
            // back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfResetStatus.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object insertPages(final List<PageEntity> pages, final Continuation<? super Unit> arg1) {
    // The whole list goes through one transaction, so either all non-conflicting rows are
    // committed or none are. An empty list runs no insert and commits nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfPageEntity.insert(pages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertVersionRecord(final long versionId, final CoverLoadingStatus status,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageStatus.acquire();
        // The encoded status fills the first placeholder and the argument fills id. For example,
        // versionId 7 with some status updates only the pages row whose id is 7, and no row
        // changes if there is no such id.
        _stmt.bindString(1, __converters.encodeKind(status));
        _stmt.bindLong(2, versionId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdatePageStatus.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Flow<Integer> observePageVersionCount(final long pageId, final long versionId) {
    final String _sql = "SELECT count(*) FROM pageToVersion WHERE pageId = ? AND versionId = ?";
    // The pooled query is sized for exactly the two placeholders bound below. It is not released
    // after one run, because the Flow re-runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, versionId);
    // The Flow runs the query once when collected and again each time pageToVersion is
    // invalidated, emitting how many rows pair this pageId with this versionId.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"pageToVersion"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so the fallback of 0 only guards against an empty
          // cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same bound query serves every re-run of the Flow, so it goes back to the pool only
        // when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object insertPages2(final List<PageToVersionEntity> versions,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Placement rows are inserted with OR IGNORE in a single transaction. Duplicates of
          // existing keys are skipped silently.
          __insertAdapterOfPageToVersionEntity.insert(versions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deletePage(final PageToVersionEntity page, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the three key columns of page and runs the delete. A page with no
          // matching row changes nothing and still commits.
          __deletionAdapterOfPageToVersionEntity.handle(page);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deletePage2(final long id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePage.acquire();
        // The id is bound before the transaction starts. Deleting an id that is not stored affects
        // zero rows without error.
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePage.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Flow<List<Long>> observePages(final long versionId, final long addVersionId) {
    // Emits the pageIds of versionId in ascending number order, leaving out any page that also
    // appears under addVersionId. For example, if version 1 holds pages 10, 11 and 12 at numbers
    // 0, 1 and 2, and version 2 holds page 11, the result is [10, 12].
    final String _sql = "SELECT pageId FROM pageToVersion WHERE versionId = ? AND pageId NOT IN (SELECT pageId FROM pageToVersion WHERE versionId = ?) ORDER BY number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, addVersionId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"pageToVersion"}, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count only presizes the list. The loop below still reads every row in cursor
          // order, which keeps the ORDER BY number order.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _item;
            _item = _cursor.getLong(0);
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

  @Override
  public Object updatePages(final List<PageToVersionEntity> changedPages,
      final List<PageEntity> pages, final Continuation<? super Unit> arg2) {
    // withTransaction runs the VersionDao interface's default updatePages body with this DAO
    // inside one transaction, so the DAO calls it makes commit or roll back together. Their own
    // begin and end calls nest inside it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VersionDao.DefaultImpls.updatePages(PageDaoImpl.this, changedPages, pages, __cont), arg2);
  }

  @Override
  public Object getPageById(final long versionId, final Continuation<? super List<PageToVersionEntity>> arg1) {
    // The argument is bound to pageId, so the result lists every placement of that page across all
    // versions, or an empty list if there is none.
    final String _sql = "SELECT * FROM pageToVersion WHERE pageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,new Callable<List<PageToVersionEntity>>() {
      @Override
      @NonNull
      public List<PageToVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          // Each row becomes a PageToVersionEntity built from the four columns looked up by name
          // above. getColumnIndexOrThrow fails if a column is missing.
          final List<PageToVersionEntity> _result = new ArrayList<PageToVersionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageToVersionEntity _item;
            final long _tmpPageId;
            _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final PageInfo _tmpInfo;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInfo);
            _tmpInfo = __converters.decodePageInfo(_tmp);
            _item = new PageToVersionEntity(_tmpPageId,_tmpVersionId,_tmpNumber,_tmpInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so it is released right after the cursor closes, unlike the
          // Flow queries that wait for finalize.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object updatePageState(final long versionId, final int position,
      final Continuation<? super Long> arg2) {
    // Looks up which page sits at the given number within a version. For example, versionId 3 with
    // position 2 returns the pageId stored at number 2 of version 3.
    final String _sql = "SELECT pageId FROM pageToVersion WHERE versionId = ? AND number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The result is null both when no row matches and when the matched pageId column is
          // NULL. If several rows match, only the first is returned.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (!_cursor.isNull(0)) {
              _tmp = _cursor.getLong(0);
            } else {
              _tmp = null;
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getVersionById(final long versionId, final Continuation<? super List<PageToVersionEntity>> arg1) {
    // Returns every placement row of the version, each with its info decoded. The order is
    // whatever SQLite yields, since the query has no ORDER BY.
    final String _sql = "SELECT * FROM pageToVersion WHERE versionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,new Callable<List<PageToVersionEntity>>() {
      @Override
      @NonNull
      public List<PageToVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final List<PageToVersionEntity> _result = new ArrayList<PageToVersionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageToVersionEntity _item;
            final long _tmpPageId;
            _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final PageInfo _tmpInfo;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInfo);
            _tmpInfo = __converters.decodePageInfo(_tmp);
            _item = new PageToVersionEntity(_tmpPageId,_tmpVersionId,_tmpNumber,_tmpInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteVersion(final long versionId, final Continuation<? super CoverLoadingStatus> arg1) {
    // Only reads the loadingStatus of the pages row whose id equals the argument. Nothing is
    // deleted.
    final String _sql = "SELECT loadingStatus FROM pages WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,new Callable<CoverLoadingStatus>() {
      @Override
      @Nullable
      public CoverLoadingStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CoverLoadingStatus _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            // The stored text is turned back into a CoverLoadingStatus. A missing row gives null
            // instead.
            _result = __converters.decodeKind(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Flow<Integer> observeVersionCount(final long versionId) {
    // Counts the version's placement rows whose page status text is exactly "LOADED". For example,
    // three pages placed in a version, two of them loaded, give 2.
    final String _sql = "SELECT COUNT(*) FROM pages INNER JOIN pageToVersion ON pages.id = pageToVersion.pageId WHERE versionId = ? AND loadingStatus = \"LOADED\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    // Both joined tables are observed, so the count is emitted again when a page's status changes
    // as well as when placements change.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"pages", "pageToVersion"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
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
}
