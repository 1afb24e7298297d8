package app.data;

import app.db.entity.SocialNetworkEntity;

import A3.j_2;
import A3.r_2;
import A3.u_2;

import C3.a_2;
import C3.b_2;

import E3.k_2;

import Qa.f_2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import pa.I_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.e_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SocialNetworkDaoImpl implements PageIdDao {
  private final r_2 database;

  private final j_2 insertAdapter;

  public SocialNetworkDaoImpl(@NonNull final r_2 database) {
    this.database = database;
    this.insertAdapter = new j_2(database) {
      @Override
      @NonNull
      protected String e() {
        return "INSERT OR REPLACE INTO `social_networks` (`id`,`type`,`name`,`hint`,`deprecated`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void i(@NonNull final k_2 statement,
          @NonNull final Object entityObj) {
        final SocialNetworkEntity entity = (SocialNetworkEntity) entityObj;
        statement.T(1, entity.getId());
        statement.A(2, entity.getType());
        statement.A(3, entity.getName());
        if (entity.getHint() == null) {
          statement.n0(4);
        } else {
          statement.A(4, entity.getHint());
        }
        final int _tmp = entity.isDeprecated() ? 1 : 0;
        statement.T(5, _tmp);
      }
    };
  }

  @Override
  public Object insertWithParent(final List<? extends SocialNetworkEntity> entity,
      final Long patId, final e_2 continuation) {
    return RoomDatabaseKt.withTransaction(database, (continuation_1) ->     SocialNetworkDaoImpl.this.updateNetworksInTx(entity, patId, (e_2) continuation_1), continuation);
  }

  @Override
  public f_2 observeById(final long patId) {
    final String _sql = "SELECT * FROM social_networks WHERE id = ?";
    final u_2 _statement = u_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.T(_argIndex, patId);
    return CoroutinesRoom.createFlow(database, false, new String[] {"social_networks"}, new Callable<SocialNetworkEntity>() {
      @Override
      @Nullable
      public SocialNetworkEntity call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfType = a_2.e(_cursor, "type");
          final int _cursorIndexOfName = a_2.e(_cursor, "name");
          final int _cursorIndexOfHint = a_2.e(_cursor, "hint");
          final int _cursorIndexOfDeprecated = a_2.e(_cursor, "deprecated");
          final SocialNetworkEntity _result;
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
        _statement.h();
      }
    });
  }

  // Inserts or replaces the given networks.
  @Override
  public Object deleteAllFor(final List<? extends SocialNetworkEntity> patId,
      final e_2 continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<I_2>() {
      @Override
      @NonNull
      public I_2 call() throws Exception {
        database.e();
        try {
          insertAdapter.j(patId);
          database.C();
          return I_2.a;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }

  // Deletes every network whose id is not among the given ones.
  @Override
  public Object deleteByIds(final long[] patIds, final e_2 continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<I_2>() {
      @Override
      @NonNull
      public I_2 call() throws Exception {
        final StringBuilder _stringBuilder = C3.e_2.b();
        _stringBuilder.append("DELETE FROM social_networks WHERE id NOT IN (");
        C3.e_2.a(_stringBuilder, patIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = database.f(_sql);
        int _argIndex = 1;
        for (long _item : patIds) {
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
  public f_2 getAll() {
    final String _sql = "SELECT * FROM social_networks";
    final u_2 _statement = u_2.c(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"social_networks"}, new Callable<List<SocialNetworkEntity>>() {
      @Override
      @NonNull
      public List<SocialNetworkEntity> call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfType = a_2.e(_cursor, "type");
          final int _cursorIndexOfName = a_2.e(_cursor, "name");
          final int _cursorIndexOfHint = a_2.e(_cursor, "hint");
          final int _cursorIndexOfDeprecated = a_2.e(_cursor, "deprecated");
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
        _statement.h();
      }
    });
  }

  private Object updateNetworksInTx(final List<? extends SocialNetworkEntity> incoming,
      final Long pageId, final e_2 continuation) {
    return PageIdDao.PageIdDaoHelpers.replaceLinked(this, incoming, pageId, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
