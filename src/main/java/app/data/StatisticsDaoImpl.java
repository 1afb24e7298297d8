package app.data;

import app.db.entity.StatisticsRecordEntity;

import app.model2.OpenType;

import A3.i_2;
import A3.j_2;
import A3.r_2;
import A3.u_2;

import C3.a_2;
import C3.b_2;

import E3.k_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import pa.I_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.e_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDaoImpl implements StatisticsDao {
  private final r_2 database;

  private final j_2 insertAdapter;

  private final i_2 deleteAdapter;

  public StatisticsDaoImpl(@NonNull final r_2 database) {
    this.database = database;
    this.insertAdapter = new j_2(database) {
      @Override
      @NonNull
      protected String e() {
        return "INSERT OR REPLACE INTO `statistics` (`id`,`type`,`timestamp`,`param1`,`param2`,`param3`,`param4`,`param5`,`param6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(@NonNull final k_2 statement,
          @NonNull final Object entityObj) {
        final StatisticsRecordEntity entity = (StatisticsRecordEntity) entityObj;
        statement.T(1, entity.getId());
        statement.A(2, __OpenType_enumToString(entity.getType()));
        statement.T(3, entity.getTimestamp());
        if (entity.getParam1() == null) {
          statement.n0(4);
        } else {
          statement.A(4, entity.getParam1());
        }
        if (entity.getParam2() == null) {
          statement.n0(5);
        } else {
          statement.A(5, entity.getParam2());
        }
        if (entity.getParam3() == null) {
          statement.n0(6);
        } else {
          statement.A(6, entity.getParam3());
        }
        if (entity.getParam4() == null) {
          statement.n0(7);
        } else {
          statement.A(7, entity.getParam4());
        }
        if (entity.getParam5() == null) {
          statement.n0(8);
        } else {
          statement.A(8, entity.getParam5());
        }
        if (entity.getParam6() == null) {
          statement.n0(9);
        } else {
          statement.A(9, entity.getParam6());
        }
      }
    };
    this.deleteAdapter = new i_2(database) {
      @Override
      @NonNull
      protected String e() {
        return "DELETE FROM `statistics` WHERE `id` = ?";
      }

      @Override
      protected void i(@NonNull final k_2 statement,
          @NonNull final Object entityObj) {
        final StatisticsRecordEntity entity = (StatisticsRecordEntity) entityObj;
        statement.T(1, entity.getId());
      }
    };
  }

  @Override
  public Object deleteByIds(final long[] recordIds, final e_2 continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<I_2>() {
      @Override
      @NonNull
      public I_2 call() throws Exception {
        final StringBuilder _stringBuilder = C3.e_2.b();
        _stringBuilder.append("DELETE FROM statistics WHERE id IN (");
        C3.e_2.a(_stringBuilder, recordIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = database.f(_sql);
        int _argIndex = 1;
        for (long _item : recordIds) {
          _stmt.T(_argIndex, _item);
          _argIndex++;
        }
        database.e();
        try {
          _stmt.E();
          database.C();
          return I_2.a;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final StatisticsRecordEntity[] recordEntities,
      final e_2 continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<I_2>() {
      @Override
      @NonNull
      public I_2 call() throws Exception {
        database.e();
        try {
          insertAdapter.l(recordEntities);
          database.C();
          return I_2.a;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final e_2 continuation) {
    final String _sql = "SELECT * FROM statistics";
    final u_2 _statement = u_2.c(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StatisticsRecordEntity>>() {
      @Override
      @NonNull
      public List<StatisticsRecordEntity> call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfType = a_2.e(_cursor, "type");
          final int _cursorIndexOfTimestamp = a_2.e(_cursor, "timestamp");
          final int _cursorIndexOfParam1 = a_2.e(_cursor, "param1");
          final int _cursorIndexOfParam2 = a_2.e(_cursor, "param2");
          final int _cursorIndexOfParam3 = a_2.e(_cursor, "param3");
          final int _cursorIndexOfParam4 = a_2.e(_cursor, "param4");
          final int _cursorIndexOfParam5 = a_2.e(_cursor, "param5");
          final int _cursorIndexOfParam6 = a_2.e(_cursor, "param6");
          final List<StatisticsRecordEntity> _result = new ArrayList<StatisticsRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StatisticsRecordEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final OpenType _tmpType;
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
          _statement.h();
        }
      }
    }, continuation);
  }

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
    return Collections.emptyList();
  }
}
