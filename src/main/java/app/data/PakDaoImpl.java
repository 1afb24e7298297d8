/*
 * Persists PakEntity rows in the `paks` table of a Room database and reads them back. Inserts
 * replace any row with a conflicting key, and deletes go either by a single entity's code or by
 * every reader row. All writes run through CoroutinesRoom.execute inside a transaction. Both reads
 * are Flows that re-run their query whenever `paks` changes and map each row's columns back into a
 * PakEntity. The four flags are stored as the integers 1 and 0 and read back as true for any
 * nonzero value.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.PakEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PakDaoImpl implements PakDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PakEntity> __insertAdapterOfPakEntity;

  private final EntityDeletionOrUpdateAdapter<PakEntity> __deletionAdapterOfPakEntity;

  /**
   * A shared prepared statement compiled once. deleteReaderPaks acquires it and releases it again
   * in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteReader;

  public PakDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPakEntity = new EntityInsertionAdapter<PakEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique or primary key be deleted and the new
        // values inserted, so re-inserting a pak overwrites all seven of its columns.
        return "INSERT OR REPLACE INTO `paks` (`code`,`password`,`isActivated`,`isValid`,`isBlocked`,`isReader`,`error`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PakEntity entity) {
        // code is bound with no null check, unlike password and error, so every entity passed in
        // is expected to carry a code.
        statement.bindString(1, entity.getCode());
        if (entity.getPassword() == null) {
          // A null password is written as SQL NULL. getPak and getAll check isNull and read it
          // back as null rather than as a string.
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPassword());
        }
        final int _tmp;
        // Each boolean is stored as 1 for true and 0 for false. The readers treat any nonzero
        // value as true.
        _tmp = entity.isActivated() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isValid() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isBlocked() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isReader() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        if (entity.getError() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getError());
        }
      }
    };
    this.__deletionAdapterOfPakEntity = new EntityDeletionOrUpdateAdapter<PakEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on code alone, so the other fields of the entity passed to deletePak
        // make no difference.
        return "DELETE FROM `paks` WHERE `code` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PakEntity entity) {
        statement.bindString(1, entity.getCode());
      }
    };
    this.__preparedStmtOfDeleteReader = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose isReader column is nonzero, which means every pak stored with
        // isReader set to true.
        final String _query = "DELETE FROM paks WHERE isReader != 0";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO needs no converter classes, because every column maps directly to a string, an
    // integer or NULL.
    return Collections.emptyList();
  }

  @Override
  public Object insertPaks(final PakEntity[] paks, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole array is written in one transaction, so a failure part-way rolls back the
          // paks already inserted by this call.
          __insertAdapterOfPakEntity.insert(paks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteReaderPaks(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so a
        // failed delete still returns it for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReader.acquire();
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
          __preparedStmtOfDeleteReader.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object deletePak(final PakEntity pak, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the pak's code and runs the delete. A code that is not stored removes
          // nothing and the transaction still commits.
          __deletionAdapterOfPakEntity.handle(pak);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Flow<PakEntity> getPak(final String code) {
    // COLLATE NOCASE compares ASCII letters without regard to case, so a lookup of "abc1" also
    // finds a stored "ABC1".
    final String _sql = "SELECT * FROM paks WHERE code = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    // The Flow emits once on collection and again on each change to paks, so a pak inserted later
    // turns an earlier null emission into the entity.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"paks"}, new Callable<PakEntity>() {
      @Override
      @Nullable
      public PakEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivated");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsReader = CursorUtil.getColumnIndexOrThrow(_cursor, "isReader");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final PakEntity _result;
          // Only the first matching row is used. When nothing matches, the emitted value is null.
          if (_cursor.moveToFirst()) {
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final boolean _tmpIsActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
            _tmpIsActivated = _tmp != 0;
            final boolean _tmpIsValid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsValid);
            _tmpIsValid = _tmp_1 != 0;
            final boolean _tmpIsBlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_2 != 0;
            final boolean _tmpIsReader;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReader);
            _tmpIsReader = _tmp_3 != 0;
            final String _tmpError;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null;
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError);
            }
            _result = new PakEntity(_tmpCode,_tmpPassword,_tmpIsActivated,_tmpIsValid,_tmpIsBlocked,_tmpIsReader,_tmpError);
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
        // The bound query is shared by every re-run of the Flow, so it returns to the pool only
        // when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<PakEntity>> getAll() {
    // There is no ORDER BY, so the list comes out in whatever order SQLite returns, and an empty
    // table emits an empty list.
    final String _sql = "SELECT * FROM paks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"paks"}, new Callable<List<PakEntity>>() {
      @Override
      @NonNull
      public List<PakEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivated");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsReader = CursorUtil.getColumnIndexOrThrow(_cursor, "isReader");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          // The row count only presizes the list. Each row is then converted in the same way
          // getPak converts its single row.
          final List<PakEntity> _result = new ArrayList<PakEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PakEntity _item;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final boolean _tmpIsActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
            _tmpIsActivated = _tmp != 0;
            final boolean _tmpIsValid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsValid);
            _tmpIsValid = _tmp_1 != 0;
            final boolean _tmpIsBlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_2 != 0;
            final boolean _tmpIsReader;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReader);
            _tmpIsReader = _tmp_3 != 0;
            final String _tmpError;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null;
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError);
            }
            _item = new PakEntity(_tmpCode,_tmpPassword,_tmpIsActivated,_tmpIsValid,_tmpIsBlocked,_tmpIsReader,_tmpError);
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
}
