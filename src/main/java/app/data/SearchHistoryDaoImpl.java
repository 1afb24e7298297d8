package app.data;

import app.db.entity.SearchHistoryEntity;

import A3.i_2;
import A3.j_2;
import A3.r_2;
import A3.u_2;

import C3.a_2;
import C3.b_2;

import E3.k_2;

import Qa.f_2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import pa.I_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.e_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements VersionDao2 {
  private final r_2 database;

  private final j_2 insertAdapter;

  private final i_2 deleteAdapter;

  public SearchHistoryDaoImpl(@NonNull final r_2 database) {
    this.database = database;
    this.insertAdapter = new j_2(database) {
      @Override
      @NonNull
      protected String e() {
        return "INSERT OR REPLACE INTO `search_history` (`id`,`query`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void i(@NonNull final k_2 statement,
          @NonNull final Object entityObj) {
        final SearchHistoryEntity entity = (SearchHistoryEntity) entityObj;
        statement.T(1, entity.getId());
        statement.A(2, entity.getQuery());
        statement.T(3, entity.getTimestamp());
      }
    };
    this.deleteAdapter = new i_2(database) {
      @Override
      @NonNull
      protected String e() {
        return "DELETE FROM `search_history` WHERE `id` = ?";
      }

      @Override
      protected void i(@NonNull final k_2 statement,
          @NonNull final Object entityObj) {
        final SearchHistoryEntity entity = (SearchHistoryEntity) entityObj;
        statement.T(1, entity.getId());
      }
    };
  }

  @Override
  public Object deleteVersionsByIds(final long[] versionIds,
      final e_2 continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<I_2>() {
      @Override
      @NonNull
      public I_2 call() throws Exception {
        final StringBuilder _stringBuilder = C3.e_2.b();
        _stringBuilder.append("DELETE FROM search_history WHERE id IN (");
        C3.e_2.a(_stringBuilder, versionIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = database.f(_sql);
        int _argIndex = 1;
        for (long _item : versionIds) {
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
  public Object insertVersions(final SearchHistoryEntity[] entities,
      final e_2 continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<I_2>() {
      @Override
      @NonNull
      public I_2 call() throws Exception {
        database.e();
        try {
          insertAdapter.l(entities);
          database.C();
          return I_2.a;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteVersions(final SearchHistoryEntity[] entities,
      final e_2 continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<I_2>() {
      @Override
      @NonNull
      public I_2 call() throws Exception {
        database.e();
        try {
          deleteAdapter.k(entities);
          database.C();
          return I_2.a;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }

  @Override
  public f_2 getAll() {
    final String _sql = "SELECT * FROM search_history ORDER BY timestamp DESC";
    final u_2 _statement = u_2.c(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"search_history"}, new Callable<List<SearchHistoryEntity>>() {
      @Override
      @NonNull
      public List<SearchHistoryEntity> call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfQuery = a_2.e(_cursor, "query");
          final int _cursorIndexOfTimestamp = a_2.e(_cursor, "timestamp");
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
        _statement.h();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
