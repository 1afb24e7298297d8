/*
 * Room-backed storage for the categories table and the categoriesToDocuments link table. One-shot
 * suspend reads and writes run through CoroutinesRoom.execute, and observable reads are built with
 * CoroutinesRoom.createFlow, which re-runs the query whenever a listed table changes. Whole-row
 * inserts, updates and fixed deletes go through adapters and shared statements created once in the
 * constructor, while IN-list deletes compile a fresh statement on each call. Deleting categories
 * and deleting their links are separate calls on separate tables, so a caller removing a category
 * issues both. Every entity row is rebuilt by one cursor converter that finds columns by name.
 */
package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.entity.CategoryEntity;
import app.db.entity.CategoryNameToDocumentIdRelation;
import app.db.entity.CategoryRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** The user categories of the library ({@code categories}) and the documents in them ({@code categoriesToDocuments}). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements AnnotationCacheDao {
  // The database that every query, transaction and statement here runs against; all adapters below
  // are bound to it.
  private final RoomDatabase __db;

  // Writes whole CategoryEntity rows and is reused for every batch insert.
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  // Writes (categoryId, documentId) link rows.
  private final EntityInsertionAdapter<CategoryRef> __insertionAdapterOfCategoryRef;

  // Rewrites an existing category row in place, matched by its current id.
  private final EntityDeletionOrUpdateAdapter<CategoryEntity> __updateAdapterOfCategoryEntity;

  // Compiled on first acquire and then shared, so each use must be paired with release before the
  // next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoryByName;

  // Shared statement that empties categories; it does not touch the link table.
  private final SharedSQLiteStatement __preparedStmtOfClearCache;

  // All adapters and shared statements are created here, so a DAO instance is tied to one database
  // for its whole life.
  public CategoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new CategoryEntity(0, null, 2, "Work") is
        // stored without an explicit id. A nonzero id that conflicts with an existing row makes OR
        // REPLACE delete that row and write this one.
        return "INSERT OR REPLACE INTO `categories` (`id`,`remoteId`,`orderliness`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CategoryEntity entity) {
        statement.bindLong(1, entity.getId());
        // remoteId is nullable, so a null is bound as SQL NULL instead of a number.
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getRemoteId());
        }
        statement.bindLong(3, entity.getOrderliness());
        statement.bindString(4, entity.getName());
      }
    };
    this.__insertionAdapterOfCategoryRef = new EntityInsertionAdapter<CategoryRef>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a link that collides with an existing row under a table constraint
        // replaces that row instead of failing the batch.
        return "INSERT OR REPLACE INTO `categoriesToDocuments` (`categoryId`,`documentId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CategoryRef entity) {
        statement.bindLong(1, entity.getCategoryId());
        statement.bindLong(2, entity.getDocumentId());
      }
    };
    this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE id is bound from the same entity id as the SET, so the id never changes. OR
        // REPLACE means a row that clashes with the new values under a uniqueness constraint is
        // deleted instead of aborting the update.
        return "UPDATE OR REPLACE `categories` SET `id` = ?,`remoteId` = ?,`orderliness` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CategoryEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getRemoteId());
        }
        statement.bindLong(3, entity.getOrderliness());
        statement.bindString(4, entity.getName());
        // Parameter 5 is the match key, so an entity whose id has no row updates nothing.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteCategoryByName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM categories WHERE name = ?";
      }
    };
    this.__preparedStmtOfClearCache = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM categories";
      }
    };
  }

  @Override
  public Object getCachedAnnotationByUuid(final String uuid, final Continuation<? super CategoryEntity> $completion) {
    // Looks the category up by name, not by id; LIMIT 1 keeps the result to at most one row even
    // if names repeat.
    final String _sql = "SELECT * FROM categories WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this outside a transaction, and the cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CategoryEntity>() {
      @Override
      public CategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row matches, the result is null rather than an exception.
          return _cursor.moveToFirst() ? __entityCursorConverter_appDbEntityCategoryEntity(_cursor) : null;
        } finally {
          _cursor.close();
          // This one-shot query releases its statement right after use. The Flow queries below
          // keep theirs until finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCachedAnnotationByUuid(final String uuid, final Continuation<? super Unit> $completion) {
    // The true flag runs the call on Room's transaction path, matching the explicit transaction
    // opened inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategoryByName.acquire();
        _stmt.bindString(1, uuid);
        try {
          // setTransactionSuccessful must run before endTransaction, or the delete is rolled back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the shared statement even when the delete throws.
          __preparedStmtOfDeleteCategoryByName.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAnnotationsForPageByUuid(final long page, final String uuid, final Continuation<? super CategoryEntity> $completion) {
    // Both the id and the name must match; a row with this id but a different name gives null.
    final String _sql = "SELECT * FROM categories WHERE id = ? AND name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, page);
    _statement.bindString(2, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CategoryEntity>() {
      @Override
      public CategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_appDbEntityCategoryEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<Integer> getAnnotationCountForPage(final long page) {
    // Counts the link rows of one category id, which is the number of documents filed in that
    // category.
    final String _sql = "SELECT COUNT(*) FROM categoriesToDocuments WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, page);
    // The query re-runs whenever categoriesToDocuments changes; changes to categories alone do not
    // trigger it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categoriesToDocuments"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If the cursor has no first row, the count falls back to 0.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as the Flow, because every emission re-runs it, so it is
        // released only when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Object getCacheSize(final Continuation<? super Integer> $completion) {
    // One-shot count of all categories, whether or not they have links.
    final String _sql = "SELECT COUNT(*) FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAnnotationsCountOnPage(final long page, final Continuation<? super Integer> $completion) {
    // The same count as getAnnotationCountForPage, read once instead of observed.
    final String _sql = "SELECT COUNT(*) FROM categoriesToDocuments WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, page);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<Long>> getAllCachedUuids() {
    // Returns ids only, sorted by orderliness in ascending order.
    final String _sql = "SELECT id FROM categories ORDER BY orderliness";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categories"}, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the row count up front.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL id is passed through as null rather than skipped.
            _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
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
  public Flow<List<CategoryEntity>> getAllCachedAnnotations() {
    final String _sql = "SELECT * FROM categories ORDER BY orderliness";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes categories only. The extension helpers read this Flow and filter it in memory for
    // single-category lookups, so each of them re-emits on any category change.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categories"}, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_appDbEntityCategoryEntity(_cursor));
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
  public Flow<List<Long>> getAllAnnotationFolders() {
    // DISTINCT collapses a category filed under several documents into one id; categories with no
    // links do not appear.
    final String _sql = "SELECT DISTINCT categoryId FROM categoriesToDocuments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categoriesToDocuments"}, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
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
  public Flow<Integer> getAnnotationFolderCount() {
    final String _sql = "SELECT COUNT(*) FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the category count again after each write to categories.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categories"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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
  public Flow<List<String>> getPlacesForPage(final long page) {
    // The join keeps only the categories linked to document page, so a document in no category
    // yields an empty list; names come sorted by orderliness.
    final String _sql = "SELECT name FROM categories INNER JOIN categoriesToDocuments ON categories.id = categoriesToDocuments.categoryId WHERE documentId = ? ORDER BY orderliness";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, page);
    // Both tables are observed because a rename changes the names, and relinking changes which
    // rows join.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categories", "categoriesToDocuments"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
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
  public Flow<List<CategoryEntity>> getAnnotationsByPage(final long page) {
    // Selecting categories.* leaves only category columns in the cursor, which the name-based
    // converter needs.
    final String _sql = "SELECT categories.* FROM categories INNER JOIN categoriesToDocuments ON categories.id = categoriesToDocuments.categoryId WHERE documentId = ? ORDER BY orderliness";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, page);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categories", "categoriesToDocuments"}, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_appDbEntityCategoryEntity(_cursor));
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
  public Object getAnnotationsByIds(final long[] ids, final Continuation<? super List<CategoryEntity>> $completion) {
    // Builds one placeholder per id: ids [3, 7] give "IN (?,?)", bound to 3 and 7.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM categories WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The query is sized to the id count, so each call acquires its own statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_appDbEntityCategoryEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // All refs are written in one transaction, so either every link is stored or none is.
  @Override
  public Object insertCachedFolders(final CategoryRef[] categoryEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryRef.insert(categoryEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns nothing, so a caller that needs the new ids must read the rows back, which the
  // name-based lookup does.
  @Override
  public Object insertCachedAnnotations(final CategoryEntity[] annotations, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryEntity.insert(annotations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAnnotationsByIds(final long[] ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Removes category rows only; links for these ids in categoriesToDocuments stay unless
        // deleteCachedFolders is also called.
        _stringBuilder.append("DELETE FROM categories WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        // Compiled per call because the number of placeholders follows ids.length, so a shared
        // statement cannot be reused.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // Ids without a row are ignored, and an empty array deletes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCachedFolders(final long[] ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Removes every link of the given categories and leaves the category rows themselves.
        _stringBuilder.append("DELETE FROM categoriesToDocuments WHERE categoryId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCachedAnnotations(final CategoryEntity[] annotations, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is applied by its id within one transaction; entities with no matching row
          // change nothing.
          __updateAdapterOfCategoryEntity.handleMultiple(annotations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAnnotations(final long page, final List<Long> ids, final Continuation<? super Unit> $completion) {
    // Runs the interface's default insertAnnotations body inside withTransaction, so the DAO calls
    // it makes commit or roll back together and a document's links are never left half written.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AnnotationCacheDao.DefaultImpls.insertAnnotations(CategoryDaoImpl.this, page, ids, __cont), $completion);
  }

  @Override
  public Object clearCache(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so a failed delete
        // still returns the statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCache.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes every category row and leaves the links as they are.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearCache.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CategoryNameToDocumentIdRelation>> observeCategoryNamesToDocumentIds() {
    // The LEFT JOIN keeps categories that have no documents: "Work" linked to documents 4 and 9,
    // plus an unlinked "Empty", give ("Work", 4), ("Work", 9) and ("Empty", null).
    final String _sql = "SELECT categories.name AS categoryName, categoriesToDocuments.documentId AS documentId FROM categories LEFT JOIN categoriesToDocuments ON categories.id = categoriesToDocuments.categoryId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categories", "categoriesToDocuments"}, new Callable<List<CategoryNameToDocumentIdRelation>>() {
      @Override
      public List<CategoryNameToDocumentIdRelation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CategoryNameToDocumentIdRelation> _result = new ArrayList<CategoryNameToDocumentIdRelation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCategoryName = _cursor.getString(0);
            // documentId is null exactly for those unlinked categories, so consumers must drop
            // nulls.
            final Long _tmpDocumentId = _cursor.isNull(1) ? null : _cursor.getLong(1);
            _result.add(new CategoryNameToDocumentIdRelation(_tmpCategoryName, _tmpDocumentId));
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

  private CategoryEntity __entityCursorConverter_appDbEntityCategoryEntity(@NonNull final Cursor cursor) {
    // Column indices are looked up by name for each row, so any query returning these four columns
    // under these names works, and a missing column throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "remoteId");
    final int _cursorIndexOfOrderliness = CursorUtil.getColumnIndexOrThrow(cursor, "orderliness");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final long _tmpId = cursor.getLong(_cursorIndexOfId);
    // A NULL remoteId becomes null, not 0.
    final Long _tmpRemoteId = cursor.isNull(_cursorIndexOfRemoteId) ? null : cursor.getLong(_cursorIndexOfRemoteId);
    final int _tmpOrderliness = cursor.getInt(_cursorIndexOfOrderliness);
    final String _tmpName = cursor.getString(_cursorIndexOfName);
    return new CategoryEntity(_tmpId, _tmpRemoteId, _tmpOrderliness, _tmpName);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a long, an int or a string.
    return Collections.emptyList();
  }
}
