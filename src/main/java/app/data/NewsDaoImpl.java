/*
 * Reads and writes news items in the news table through Room. insertAll and deleteByIds suspend,
 * and each runs in one transaction. getById runs one query and returns the matching entity or
 * null, while getAll returns a flow that reruns its query whenever the news table changes. Title,
 * description, versionId and category are bound as SQL NULL when absent and read back as null.
 * isNew is stored as the integer 1 or 0.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import app.db.entity.NewsEntity;

import androidx.room.CoroutinesRoom;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class NewsDaoImpl implements NewsDao {
    /**
     * Shared by all operations for transactions, statement compilation and the change tracking
     * that drives the getAll flow.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<NewsEntity> insertionAdapter;

    /**
     * Returns the shared immutable empty list from Collections; it cannot be modified.
     */
    public static List<Object> emptyList() {
        return Collections.emptyList();
    }

    public NewsDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<NewsEntity>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE lets a news row whose key already exists overwrite the stored
                // one, so inserting an item again updates it. The placeholders follow the seven
                // columns in the order listed.
                return "INSERT OR REPLACE INTO `news` (`id`,`timestamp`,`title`,`description`,`versionId`,`category`,`isNew`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, NewsEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                // Each nullable field is checked before binding, so a missing title, description,
                // versionId or category is stored as SQL NULL rather than passed to bindString or
                // bindLong.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }
                if (value.getVersionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getVersionId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCategory());
                }
                // SQLite has no boolean type, so isNew is stored as 1 for true and 0 for false.
                stmt.bindLong(7, value.isNew() ? 1 : 0);
            }
        };
    }

    @Override
    public Object insertAll(final NewsEntity[] news, Continuation<? super Unit> $completion) {
        // Runs inside a Room transaction on its executor; the caller suspends until all entities
        // are written or the whole batch is rolled back.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                NewsDaoImpl.this.database.beginTransaction();
                try {
                    // Any exception from binding or inserting skips setTransactionSuccessful, so
                    // endTransaction rolls back every row of this call.
                    NewsDaoImpl.this.insertionAdapter.insert(news);
                    NewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByIds(final long[] ids, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // One placeholder is appended per id: for ids {7, 8, 9} the SQL ends IN (?,?,?),
                // and the ids are bound at indices 1 to 3 in array order. An empty array yields IN
                // (), which deletes nothing.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM news WHERE id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.length);
                _stringBuilder.append(")");
                SupportSQLiteStatement _stmt = NewsDaoImpl.this.database.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (long _item : ids) {
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                // Binding happens before the transaction opens and only the execution is wrapped,
                // so a throwing delete leaves the table untouched; the finally block always ends
                // the transaction.
                NewsDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    NewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getById(long id, Continuation<? super NewsEntity> $completion) {
        // Acquired and bound on each call; because this is a one-shot query, the statement is
        // released in the finally block below rather than by a finalizer.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // The false flag skips a transaction for this read, and the cancellation signal lets Room
        // abort the query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<NewsEntity>() {
            @Override
            public NewsEntity call() {
                Cursor _cursor = DBUtil.query(NewsDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
                    // Stays null when no row has this id, so callers receive null instead of an
                    // exception for a missing item.
                    NewsEntity _result = null;
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        String _tmpCategory = null;
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        // versionId is read into a boxed Long so a NULL column maps to null;
                        // getLong alone would give 0.
                        Long _tmpVersionId = _cursor.isNull(_cursorIndexOfVersionId) ? null : _cursor.getLong(_cursorIndexOfVersionId);
                        if (!_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        boolean _isNew = true;
                        // Any nonzero stored value reads back as true and only 0 gives false, so a
                        // stored 1 becomes true and a stored 0 becomes false.
                        if (_cursor.getInt(_cursorIndexOfIsNew) == 0) {
                            _isNew = false;
                        }
                        boolean _tmpIsNew = _isNew;
                        _result = new NewsEntity(_tmpId, _tmpTimestamp, _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _tmpDescription, _tmpVersionId, _tmpCategory, _tmpIsNew);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released here, after the cursor closes, because the statement is not reused
                    // once this single lookup ends.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<NewsEntity>> getAll() {
        // Ordered by id descending, so the item with the largest id comes first; an empty table
        // emits an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM news ORDER BY id DESC", 0);
        // Room reruns call and emits a fresh list each time the news table is changed through this
        // database, for example after insertAll or deleteByIds.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"news"}, new Callable<List<NewsEntity>>() {
            @Override
            protected void finalize() {
                // Every rerun of call shares the statement, so it goes back to Room's pool only
                // when the callable is garbage collected.
                _statement.release();
            }

            @Override
            public List<NewsEntity> call() {
                Cursor _cursor = DBUtil.query(NewsDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
                    List<NewsEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        String _tmpCategory = null;
                        // Each nullable column is tested with isNull first, so SQL NULL becomes a
                        // Java null instead of relying on what getString returns for it.
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        Long _tmpVersionId = _cursor.isNull(_cursorIndexOfVersionId) ? null : _cursor.getLong(_cursorIndexOfVersionId);
                        if (!_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        boolean _isNew = true;
                        if (_cursor.getInt(_cursorIndexOfIsNew) == 0) {
                            _isNew = false;
                        }
                        boolean _tmpIsNew = _isNew;
                        _result.add(new NewsEntity(_tmpId, _tmpTimestamp, _tmpTitle, _tmpDescription, _tmpVersionId, _tmpCategory, _tmpIsNew));
                    }
                    return _result;
                } finally {
                    // Closed in finally so a failing column lookup still frees the cursor; the
                    // statement stays open for the next rerun.
                    _cursor.close();
                }
            }
        });
    }
}
