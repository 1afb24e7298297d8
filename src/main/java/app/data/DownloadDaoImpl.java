/*
 * Stores and reads download records in the mediaLibraryDownloads table through Room. insertAll and
 * deleteByIds suspend, and each runs inside its own transaction. The read methods return flows
 * that rerun their query whenever Room reports a change to that table. Download status is kept as
 * text: toStatusString turns the enum into the stored name on every write and filter, and toStatus
 * turns it back on every read, so both switches must list the same constants. Every query maps
 * rows by column name into MediaLibraryDownloadEntity objects, in the field order the entity
 * constructor takes.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import app.db.entity.MediaLibraryDownloadEntity;

import androidx.room.CoroutinesRoom;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import kotlinx.coroutines.flow.Flow;

import app.model2.DownloadStatus;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class DownloadDaoImpl implements DownloadDao2 {
    /**
     * Shared by every query and write; Room uses it to open transactions, compile statements and
     * track which tables changed so the flows rerun.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every insertAll call.
     */
    private final EntityInsertionAdapter<MediaLibraryDownloadEntity> insertionAdapter;

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Object> emptyList() {
        return Collections.emptyList();
    }

    public DownloadDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<MediaLibraryDownloadEntity>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row that hits an existing unique or primary key
                // replace the stored row instead of failing the batch. The six placeholders are
                // filled by bind in the column order listed here.
                return "INSERT OR REPLACE INTO `mediaLibraryDownloads` (`downloadId`,`fileId`,`totalSize`,`downloadedSize`,`path`,`loadingStatus`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, MediaLibraryDownloadEntity value) {
                // Indices are 1-based and must match the column list in createQuery; the status
                // goes in as its name text, for example SUCCESS.
                stmt.bindLong(1, value.getDownloadId());
                stmt.bindLong(2, value.getFileId());
                stmt.bindLong(3, value.getTotalSize());
                stmt.bindLong(4, value.getDownloadedSize());
                stmt.bindString(5, value.getPath());
                stmt.bindString(6, DownloadDaoImpl.this.toStatusString(value.getStatus()));
            }
        };
    }

    @Override
    public Object insertAll(final MediaLibraryDownloadEntity[] downloads, Continuation<? super Unit> $completion) {
        // The true flag asks Room to run the callable inside a transaction on its own executor, so
        // the caller suspends instead of blocking. The returned Object is either the Unit result
        // or the coroutine suspension marker.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Every entity in the array is written in one transaction: if any bind or insert
                // throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
                // back.
                DownloadDaoImpl.this.database.beginTransaction();
                try {
                    DownloadDaoImpl.this.insertionAdapter.insert(downloads);
                    DownloadDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and failure, so the transaction is always closed; it
                    // commits only when the success flag was set just before.
                    DownloadDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByIds(final long[] ids, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Builds the IN list with one placeholder per id, so the statement text depends on
                // the array length and is compiled afresh on each call. For ids {4, 9} the SQL
                // becomes IN (?,?), with 4 bound at index 1 and 9 at index 2. An empty array gives
                // IN (), which SQLite accepts and which matches no rows.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM mediaLibraryDownloads WHERE downloadId IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.length);
                _stringBuilder.append(")");
                SupportSQLiteStatement _stmt = DownloadDaoImpl.this.database.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (long _item : ids) {
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                // The delete runs inside a transaction so that it commits only when
                // executeUpdateDelete returns without throwing; Room's change tracking then reruns
                // the flows that watch this table.
                DownloadDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DownloadDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DownloadDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<MediaLibraryDownloadEntity>> getActiveDownloads(DownloadStatus status) {
        // The statement is acquired and bound once, when the flow is created, so the flow keeps
        // filtering by the status passed here for its whole life.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mediaLibraryDownloads WHERE loadingStatus = ? ORDER BY downloadId", 1);
        _statement.bindString(1, this.toStatusString(status));
        // The false flag means a rerun is not wrapped in a transaction. The table array tells Room
        // to rerun call and emit a new list each time mediaLibraryDownloads changes.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"mediaLibraryDownloads"}, new Callable<List<MediaLibraryDownloadEntity>>() {
            @Override
            protected void finalize() {
                // The statement must outlive every rerun of call, so it goes back to Room's pool
                // only when this callable is garbage collected, not after a single query.
                _statement.release();
            }

            @Override
            public List<MediaLibraryDownloadEntity> call() {
                Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    // Columns are looked up by name on each run, so their position in the table
                    // does not matter; a missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
                    int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                    int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingStatus");
                    // Sized from the row count to avoid regrowth. Rows come in ascending
                    // downloadId order, and no matching row gives an empty list rather than null.
                    List<MediaLibraryDownloadEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        long _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                        // totalSize and downloadedSize are read as int, matching the int arguments
                        // passed to the entity constructor here.
                        int _tmpTotalSize = _cursor.getInt(_cursorIndexOfTotalSize);
                        int _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                        String _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        DownloadStatus _tmpStatus = DownloadDaoImpl.this.toStatus(_cursor.getString(_cursorIndexOfStatus));
                        _result.add(new MediaLibraryDownloadEntity(_tmpDownloadId, _tmpFileId, _tmpTotalSize, _tmpDownloadedSize, _tmpPath, _tmpStatus));
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a status
                    // conversion throws.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flow<List<MediaLibraryDownloadEntity>> getAll() {
        // Takes no arguments, so the statement has zero placeholders and every row is emitted,
        // ordered by downloadId ascending.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mediaLibraryDownloads ORDER BY downloadId", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"mediaLibraryDownloads"}, new Callable<List<MediaLibraryDownloadEntity>>() {
            @Override
            protected void finalize() {
                // Same lifetime rule as in getActiveDownloads: each rerun reuses the statement,
                // which is released only when the callable is collected.
                _statement.release();
            }

            @Override
            public List<MediaLibraryDownloadEntity> call() {
                Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
                    int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                    int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingStatus");
                    List<MediaLibraryDownloadEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        long _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                        int _tmpTotalSize = _cursor.getInt(_cursorIndexOfTotalSize);
                        int _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                        String _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        // A loadingStatus text that is not one of the three names makes toStatus
                        // throw, which fails this emission of the flow.
                        DownloadStatus _tmpStatus = DownloadDaoImpl.this.toStatus(_cursor.getString(_cursorIndexOfStatus));
                        _result.add(new MediaLibraryDownloadEntity(_tmpDownloadId, _tmpFileId, _tmpTotalSize, _tmpDownloadedSize, _tmpPath, _tmpStatus));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flow<List<MediaLibraryDownloadEntity>> observeDownload(long fileId) {
        // Descending order puts the largest downloadId first when one fileId has several records;
        // a fileId with no record emits an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mediaLibraryDownloads WHERE fileId = ? ORDER BY downloadId DESC", 1);
        _statement.bindLong(1, fileId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"mediaLibraryDownloads"}, new Callable<List<MediaLibraryDownloadEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<MediaLibraryDownloadEntity> call() {
                Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
                    int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                    int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingStatus");
                    List<MediaLibraryDownloadEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        long _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                        int _tmpTotalSize = _cursor.getInt(_cursorIndexOfTotalSize);
                        int _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                        String _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        DownloadStatus _tmpStatus = DownloadDaoImpl.this.toStatus(_cursor.getString(_cursorIndexOfStatus));
                        _result.add(new MediaLibraryDownloadEntity(_tmpDownloadId, _tmpFileId, _tmpTotalSize, _tmpDownloadedSize, _tmpPath, _tmpStatus));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flow<Integer> getActiveDownloadsCount(DownloadStatus status) {
        // COUNT(*) without GROUP BY yields exactly one row, so the flow emits the number of rows
        // whose loadingStatus equals the bound name, and 0 when none match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM mediaLibraryDownloads WHERE loadingStatus = ? ORDER BY downloadId", 1);
        _statement.bindString(1, this.toStatusString(status));
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"mediaLibraryDownloads"}, new Callable<Integer>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    Integer _result;
                    // moveToFirst is still checked, so an empty cursor falls back to 0 instead of
                    // reading past the end.
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = 0;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Maps each enum constant to the text stored in loadingStatus; the strings equal the constant
     * names. A constant not listed here reaches default and throws IllegalArgumentException, and a
     * null status makes the switch itself throw NullPointerException.
     */
    private String toStatusString(DownloadStatus value) {
        switch (value) {
            case IN_PROGRESS:
                return "IN_PROGRESS";
            case ERROR:
                return "ERROR";
            case SUCCESS:
                return "SUCCESS";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Inverse of toStatusString, used on every row read: SUCCESS, IN_PROGRESS and ERROR map back
     * to their constants. Any other text, including a different letter case such as success,
     * throws IllegalArgumentException.
     */
    private DownloadStatus toStatus(String value) {
        switch (value) {
            case "SUCCESS":
                return DownloadStatus.SUCCESS;
            case "IN_PROGRESS":
                return DownloadStatus.IN_PROGRESS;
            case "ERROR":
                return DownloadStatus.ERROR;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
