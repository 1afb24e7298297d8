/*
 * Stores statistics records in the statistics table through Room; each record has a type, a
 * timestamp and up to six optional text parameters. insert and deleteByIds run inside write
 * transactions via CoroutinesRoom.execute. getAll is a one-shot suspend read rather than a Flow,
 * so it returns the rows present when it runs. The type is an OpenType enum stored as the exact
 * name of its constant, and two private switches convert it in each direction. insert can write
 * only those five names, and any other stored text makes getAll throw.
 */
package app.data;

import app.db.entity.StatisticsRecordEntity;

import app.model2.OpenType;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDaoImpl implements StatisticsDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  public StatisticsDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // A record id of 0 reaches SQLite as NULL through nullif and is inserted without an
        // explicit id; a non-zero id is written as given and replaces the row that conflicts with
        // it.
        return "INSERT OR REPLACE INTO `statistics` (`id`,`type`,`timestamp`,`param1`,`param2`,`param3`,`param4`,`param5`,`param6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Object entityObj) {
        final StatisticsRecordEntity entity = (StatisticsRecordEntity) entityObj;
        statement.bindLong(1, entity.getId());
        // Throws IllegalArgumentException for an OpenType constant that has no case in
        // __OpenType_enumToString, which aborts the bind and the surrounding insert transaction.
        statement.bindString(2, __OpenType_enumToString(entity.getType()));
        statement.bindLong(3, entity.getTimestamp());
        // param1 to param6 are all optional: each null is bound as SQL NULL at its own index, 4
        // through 9, and getAll reads it back as null.
        if (entity.getParam1() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParam1());
        }
        if (entity.getParam2() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getParam2());
        }
        if (entity.getParam3() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getParam3());
        }
        if (entity.getParam4() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getParam4());
        }
        if (entity.getParam5() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getParam5());
        }
        if (entity.getParam6() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getParam6());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `statistics` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Object entityObj) {
        final StatisticsRecordEntity entity = (StatisticsRecordEntity) entityObj;
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object deleteByIds(final long[] recordIds, final Continuation continuation) {
    // Same write pattern as insert: the callable runs on Room's transaction executor and the
    // caller resumes with Unit.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM statistics WHERE id IN (");
        // Ids {10, 11, 12} produce WHERE id IN (?,?,?) with 10, 11 and 12 bound at indices 1 to 3;
        // an empty array produces IN (), which matches nothing, so no record is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, recordIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : recordIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is never reached and
        // endTransaction rolls the delete back.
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
  public Object insert(final StatisticsRecordEntity[] recordEntities,
      final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Every record in the array is written in this one transaction, so either all are stored
          // or, on failure, none.
          insertAdapter.insert(recordEntities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation continuation) {
    final String _sql = "SELECT * FROM statistics";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The second argument false means no transaction is opened for this read; the finished list is
    // delivered through the continuation.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StatisticsRecordEntity>>() {
      @Override
      @NonNull
      public List<StatisticsRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfParam1 = CursorUtil.getColumnIndexOrThrow(_cursor, "param1");
          final int _cursorIndexOfParam2 = CursorUtil.getColumnIndexOrThrow(_cursor, "param2");
          final int _cursorIndexOfParam3 = CursorUtil.getColumnIndexOrThrow(_cursor, "param3");
          final int _cursorIndexOfParam4 = CursorUtil.getColumnIndexOrThrow(_cursor, "param4");
          final int _cursorIndexOfParam5 = CursorUtil.getColumnIndexOrThrow(_cursor, "param5");
          final int _cursorIndexOfParam6 = CursorUtil.getColumnIndexOrThrow(_cursor, "param6");
          final List<StatisticsRecordEntity> _result = new ArrayList<StatisticsRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StatisticsRecordEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final OpenType _tmpType;
            // The stored name is mapped back through __OpenType_stringToEnum; an unknown name
            // throws and fails the whole read, not just this row.
            _tmpType = __OpenType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpParam1;
            if (_cursor.isNull(_cursorIndexOfParam1)) {
              _tmpParam1 = null;
            } else {
              _tmpParam1 = _cursor.getString(_cursorIndexOfParam1);
            }
            final String _tmpParam2;
            if (_cursor.isNull(_cursorIndexOfParam2)) {
              _tmpParam2 = null;
            } else {
              _tmpParam2 = _cursor.getString(_cursorIndexOfParam2);
            }
            final String _tmpParam3;
            if (_cursor.isNull(_cursorIndexOfParam3)) {
              _tmpParam3 = null;
            } else {
              _tmpParam3 = _cursor.getString(_cursorIndexOfParam3);
            }
            final String _tmpParam4;
            if (_cursor.isNull(_cursorIndexOfParam4)) {
              _tmpParam4 = null;
            } else {
              _tmpParam4 = _cursor.getString(_cursorIndexOfParam4);
            }
            final String _tmpParam5;
            if (_cursor.isNull(_cursorIndexOfParam5)) {
              _tmpParam5 = null;
            } else {
              _tmpParam5 = _cursor.getString(_cursorIndexOfParam5);
            }
            final String _tmpParam6;
            if (_cursor.isNull(_cursorIndexOfParam6)) {
              _tmpParam6 = null;
            } else {
              _tmpParam6 = _cursor.getString(_cursorIndexOfParam6);
            }
            _item = new StatisticsRecordEntity(_tmpId,_tmpType,_tmpTimestamp,_tmpParam1,_tmpParam2,_tmpParam3,_tmpParam4,_tmpParam5,_tmpParam6);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves one run only, unlike those behind the Flow readers, so it is
          // released here right after the cursor closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the constant's exact name, which is the stored form: OPEN_URL is stored as the text
  // OPEN_URL. Renaming a constant, or adding one without a case here, breaks writing.
  @NonNull
  private String __OpenType_enumToString(@NonNull final OpenType _value) {
    switch (_value) {
      case OPEN_DOCUMENT_VERSION: return "OPEN_DOCUMENT_VERSION";
      case OPEN_TRIAL_DOCUMENT_VERSION: return "OPEN_TRIAL_DOCUMENT_VERSION";
      case OPEN_PAGE: return "OPEN_PAGE";
      case OPEN_TRIAL_PAGE: return "OPEN_TRIAL_PAGE";
      case OPEN_URL: return "OPEN_URL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  @NonNull
  private OpenType __OpenType_stringToEnum(@NonNull final String _value) {
    // Matching is exact and case-sensitive, so stored text such as open_page throws instead of
    // mapping to OPEN_PAGE; this switch must stay the inverse of __OpenType_enumToString.
    switch (_value) {
      case "OPEN_DOCUMENT_VERSION": return OpenType.OPEN_DOCUMENT_VERSION;
      case "OPEN_TRIAL_DOCUMENT_VERSION": return OpenType.OPEN_TRIAL_DOCUMENT_VERSION;
      case "OPEN_PAGE": return OpenType.OPEN_PAGE;
      case "OPEN_TRIAL_PAGE": return OpenType.OPEN_TRIAL_PAGE;
      case "OPEN_URL": return OpenType.OPEN_URL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the OpenType conversion is done by the private switches in this class rather
    // than by a type converter class.
    return Collections.emptyList();
  }
}
