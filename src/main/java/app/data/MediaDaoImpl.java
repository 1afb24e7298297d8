/*
 * Implements VersionRepository on Room over two tables: media (id, documentId, loadingStatus) and
 * the mediaToVersion link table (mediaId, versionId). The constructor builds insert and delete
 * adapters and two reusable UPDATE statements. Each write method runs one of them in its own
 * transaction through CoroutinesRoom.execute. Each read binds a pooled RoomSQLiteQuery, maps the
 * cursor rows to entities, then closes the cursor and releases the query. Loading status is stored
 * as the string that the shared converters produce, and it is parsed back on read.
 */
package app.data;

import app.db.entity.MediaEntity;
import app.db.entity.MediaVersionLink;
import app.media2.EnumJsonConverters;
import app.model2.CoverLoadingStatus;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MediaDaoImpl implements VersionRepository {
    /**
     * Backs every adapter, statement and query here, and provides the begin/end transaction calls
     * that each write wraps around its work.
     */
    private final RoomDatabase database;

    /**
     * Turns CoverLoadingStatus into the string kept in the loadingStatus column and back again; it
     * is used by the media insert, the status update and both media reads.
     */
    private final EnumJsonConverters converters = new EnumJsonConverters();

    private final EntityInsertionAdapter<MediaEntity> insertMediaAdapter;
    private final EntityInsertionAdapter<MediaVersionLink> insertMediaToVersionAdapter;
    private final EntityDeletionOrUpdateAdapter<MediaEntity> deleteMediaAdapter;
    private final EntityDeletionOrUpdateAdapter<MediaVersionLink> deleteMediaToVersionAdapter;
    /**
     * Reusable UPDATE that sets one media row's loadingStatus; acquired and released by
     * fetchVersion on each call.
     */
    private final SharedSQLiteStatement updateLoadingStatement;

    /**
     * Reusable UPDATE with no parameters that resets loading statuses; run by load.
     */
    private final SharedSQLiteStatement resetLoadingStatement;

    /**
     * Creates the DAO and its prepared statements for the given database.
     * @param __db The database.
     */
    public MediaDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertMediaAdapter = new EntityInsertionAdapter<MediaEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes a row that breaks a key or constraint be skipped silently, so
                // existing media rows are never overwritten by this insert.
                return "INSERT OR IGNORE INTO `media` (`id`,`documentId`,`loadingStatus`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final MediaEntity entity) {
                // Bind positions are 1-based and follow the column list above: id, documentId,
                // then the encoded status.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDocumentId());
                statement.bindString(3, converters.encodeKind(entity.getLoadingStatus()));
            }
        };
        this.insertMediaToVersionAdapter = new EntityInsertionAdapter<MediaVersionLink>(__db) {
            @Override
            protected String createQuery() {
                // A link that breaks a constraint on the table is skipped rather than failing the
                // whole batch.
                return "INSERT OR IGNORE INTO `mediaToVersion` (`mediaId`,`versionId`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final MediaVersionLink entity) {
                statement.bindLong(1, entity.getMediaId());
                statement.bindLong(2, entity.getVersionId());
            }
        };
        this.deleteMediaAdapter = new EntityDeletionOrUpdateAdapter<MediaEntity>(__db) {
            @Override
            protected String createQuery() {
                // Only the entity's id is bound, so its documentId and loadingStatus play no part
                // in which row is removed.
                return "DELETE FROM `media` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final MediaEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.deleteMediaToVersionAdapter = new EntityDeletionOrUpdateAdapter<MediaVersionLink>(__db) {
            @Override
            protected String createQuery() {
                // A link row is removed only when both mediaId and versionId match; other links of
                // the same media stay.
                return "DELETE FROM `mediaToVersion` WHERE `mediaId` = ? AND `versionId` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final MediaVersionLink entity) {
                statement.bindLong(1, entity.getMediaId());
                statement.bindLong(2, entity.getVersionId());
            }
        };
        this.updateLoadingStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is the encoded status and the second is the id, the order
                // fetchVersion binds them in.
                final String _query = "UPDATE media SET loadingStatus = ? WHERE id = ?";
                return _query;
            }
        };
        this.resetLoadingStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on the literal strings, so it only touches rows whose stored text
                // differs from "LOADED" exactly; those rows become "NONE" and LOADED rows keep
                // their status.
                final String _query = "UPDATE media SET loadingStatus = \"NONE\" WHERE loadingStatus != \"LOADED\"";
                return _query;
            }
        };
    }

    @Override
    public Object load(final Continuation<? super Unit> $completion) {
        // The true flag runs the callable on Room's transaction path; the statement is released in
        // the outer finally even if the update throws.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = resetLoadingStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Marking success before returning lets endTransaction commit; without it
                        // endTransaction would roll the update back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    resetLoadingStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object fetchVersion(final long id, final CoverLoadingStatus status,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Both values are bound before the transaction starts. An id with no matching row
                // updates zero rows and raises no error.
                final SupportSQLiteStatement _stmt = updateLoadingStatement.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, converters.encodeKind(status));
                _argIndex = 2;
                _stmt.bindLong(_argIndex, id);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateLoadingStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateVersions(final List<MediaEntity> media,
            final List<MediaVersionLink> links, final Continuation<? super Unit> $completion) {
        // withTransaction runs syncVersions inside one database transaction, so its steps on this
        // DAO commit or roll back together.
        return RoomDatabaseKt.withTransaction(database,
                continuation -> VersionRepository.VersionRepositoryDefaults.syncVersions(this, media, links,
                        (Continuation) continuation),
                $completion);
    }

    // Type converters this DAO requires: none.
    public static List emptyList() {
        // Returns the shared immutable empty list from Collections.
        return Collections.emptyList();
    }

    @Override
    public Object saveVersions(final List<MediaEntity> entities,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Each entity goes through the OR IGNORE insert; an empty list inserts nothing
                    // but still commits an empty transaction.
                    insertMediaAdapter.insert(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertDocument(final MediaEntity entity,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Deletes the media row whose id equals entity.getId(); nothing is inserted,
                    // and an unknown id deletes nothing.
                    deleteMediaAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertVersion(final MediaVersionLink link,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Removes the single link matching both ids of the given link; no row is
                    // written.
                    deleteMediaToVersionAdapter.handle(link);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object removeVersions(final List<MediaVersionLink> links,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Inserts every given link through the OR IGNORE adapter, so links that break
                    // a constraint are skipped while the rest are still stored.
                    insertMediaToVersionAdapter.insert(links);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteVersion(final long versionId,
            final Continuation<? super List<MediaEntity>> $completion) {
        // The inner join keeps media rows that have a link with this versionId, and the outer
        // SELECT fixes the column order, so the cursor reads positions 0, 1 and 2 directly.
        final String _sql = "SELECT `id`, `documentId`, `loadingStatus` FROM (SELECT * FROM media INNER JOIN mediaToVersion ON media.id = mediaToVersion.mediaId WHERE versionId = ?)";
        // The query comes from Room's pool with one argument slot; it must be released after use,
        // which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, versionId);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False means no transaction is opened, since this is a single read.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MediaEntity>>() {
            @Override
            public List<MediaEntity> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Capacity is taken from the row count; with no linked media the loop never
                    // runs and an empty list is returned.
                    final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _item_1;
                        _item_1 = _cursor.getLong(0);
                        final long _item_2;
                        _item_2 = _cursor.getLong(1);
                        final CoverLoadingStatus _item_3;
                        final String _tmp;
                        _tmp = _cursor.getString(2);
                        // The stored status string is parsed back into CoverLoadingStatus by the
                        // same converters that wrote it.
                        _item_3 = converters.decodeKind(_tmp);
                        _result.add(new MediaEntity(_item_1, _item_2, _item_3));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object loadVersion(final long mediaId,
            final Continuation<? super List<MediaVersionLink>> $completion) {
        // SELECT * leaves the column order to the table, so the indexes are looked up by name
        // below and not taken by position.
        final String _sql = "SELECT * FROM mediaToVersion WHERE mediaId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mediaId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MediaVersionLink>>() {
            @Override
            public List<MediaVersionLink> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Throws if the result has no mediaId column, instead of reading a wrong
                    // index.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                    final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
                    final List<MediaVersionLink> _result = new ArrayList<MediaVersionLink>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _item_1;
                        _item_1 = _cursor.getLong(_cursorIndexOfMediaId);
                        final long _item_2;
                        _item_2 = _cursor.getLong(_cursorIndexOfVersionId);
                        _result.add(new MediaVersionLink(_item_1, _item_2));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteDocument(final long id,
            final Continuation<? super MediaEntity> $completion) {
        // Reads a single media row by id; the result is null when no row has that id.
        final String _sql = "SELECT * FROM media WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MediaEntity>() {
            @Override
            public MediaEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
                    final int _cursorIndexOfLoadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingStatus");
                    final MediaEntity _result;
                    // Only the first row is read; if no row matched, the result stays null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpDocumentId;
                        _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
                        final CoverLoadingStatus _tmpLoadingStatus;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfLoadingStatus);
                        _tmpLoadingStatus = converters.decodeKind(_tmp);
                        _result = new MediaEntity(_tmpId, _tmpDocumentId, _tmpLoadingStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
