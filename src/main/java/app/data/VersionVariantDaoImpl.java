/*
 * Serves the variant lookup from the Room database as a Flow that reruns the query whenever the
 * version_variants table changes. Each run binds the version id and the format's text, reads only
 * the first matching row and builds a VersionVariantEntity from it, or emits null when none
 * matches. Formats go to and from text through two matching switches. The loading status and the
 * last HTML position go through the JSON converters.
 */
package app.data;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.db.entity.VersionVariantEntity;
import app.media2.EnumJsonConverters;
import app.model2.DocumentFormat;
import app.model2.LastHtmlPosition;
import app.model2.LoadingStatus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VersionVariantDaoImpl implements VersionVariantDao {
  private final RoomDatabase __db;

  // Decodes the loadingStatus column and the lastHtmlPosition JSON of each row read.
  private final EnumJsonConverters __enumJsonConverters = new EnumJsonConverters();

  public VersionVariantDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<VersionVariantEntity> getVersionVariant(final long versionId, final DocumentFormat format) {
    final String _sql = "SELECT * FROM version_variants WHERE versionId = ? AND format = ?";
    // There are two bind slots, filled in order: versionId 5 with HTML binds 5 and then "HTML".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, versionId);
    _statement.bindString(2, __DocumentFormat_enumToString(format));
    // false keeps the query out of a transaction, and the table list tells Room which writes make
    // the flow emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"version_variants"}, new Callable<VersionVariantEntity>() {
      @Override
      public VersionVariantEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row is converted before the finally closes the cursor, and an empty result emits
          // null.
          return _cursor.moveToFirst() ? __entityCursorConverter_appDbEntityVersionVariantEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is bound once and reused by every rerun, so it goes back to Room's pool
        // when the callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  private VersionVariantEntity __entityCursorConverter_appDbEntityVersionVariantEntity(@NonNull final Cursor cursor) {
    // Columns are found by name, so their order in the table does not matter, and a missing column
    // throws.
    final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(cursor, "versionId");
    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
    final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(cursor, "own");
    final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(cursor, "trial");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
    final int _cursorIndexOfTrialSize = CursorUtil.getColumnIndexOrThrow(cursor, "trialSize");
    final int _cursorIndexOfLoadingStatus = CursorUtil.getColumnIndexOrThrow(cursor, "loadingStatus");
    final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfPages");
    final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(cursor, "lastPage");
    final int _cursorIndexOfLastHtmlPosition = CursorUtil.getColumnIndexOrThrow(cursor, "lastHtmlPosition");
    final long _tmpVersionId = cursor.getLong(_cursorIndexOfVersionId);
    final DocumentFormat _tmpFormat = __DocumentFormat_stringToEnum(cursor.getString(_cursorIndexOfFormat));
    // Booleans are stored as integers, so 0 reads as false and any other value, e.g. 2, reads as
    // true.
    final boolean _tmpOwn = cursor.getInt(_cursorIndexOfOwn) != 0;
    final boolean _tmpTrial = cursor.getInt(_cursorIndexOfTrial) != 0;
    // Nullable columns are tested with isNull first, so a NULL stays null instead of becoming a
    // number.
    final Long _tmpSize = cursor.isNull(_cursorIndexOfSize) ? null : cursor.getLong(_cursorIndexOfSize);
    final Long _tmpTrialSize = cursor.isNull(_cursorIndexOfTrialSize) ? null : cursor.getLong(_cursorIndexOfTrialSize);
    // loadingStatus is read without a null check and is always handed to the decoder.
    final LoadingStatus _tmpLoadingStatus = __enumJsonConverters.decodeContent(cursor.getString(_cursorIndexOfLoadingStatus));
    final Long _tmpNumberOfPages = cursor.isNull(_cursorIndexOfNumberOfPages) ? null : cursor.getLong(_cursorIndexOfNumberOfPages);
    final Integer _tmpLastPage = cursor.isNull(_cursorIndexOfLastPage) ? null : cursor.getInt(_cursorIndexOfLastPage);
    final String _tmpLastHtmlPositionJson = cursor.isNull(_cursorIndexOfLastHtmlPosition) ? null : cursor.getString(_cursorIndexOfLastHtmlPosition);
    // The JSON is decoded only when the column holds text.
    final LastHtmlPosition _tmpLastHtmlPosition = _tmpLastHtmlPositionJson == null ? null : __enumJsonConverters.decodeDocument(_tmpLastHtmlPositionJson);
    return new VersionVariantEntity(_tmpVersionId, _tmpFormat, _tmpOwn, _tmpTrial, _tmpSize, _tmpTrialSize, _tmpLoadingStatus, _tmpNumberOfPages, _tmpLastPage, _tmpLastHtmlPosition);
  }

  private String __DocumentFormat_enumToString(@NonNull final DocumentFormat _value) {
    switch (_value) {
      case PDF: return "PDF";
      case HTML: return "HTML";
      // Both switches must list the same constants: a stored format such as "EPUB" throws on read,
      // and an unlisted enum constant throws when it is bound.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private DocumentFormat __DocumentFormat_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "PDF": return DocumentFormat.PDF;
      case "HTML": return DocumentFormat.HTML;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The converters used here are created in this class, so no provided converter is required.
    return Collections.emptyList();
  }
}
