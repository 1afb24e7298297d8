/*
 * Maps version rows in `versions` and their per-format variant rows in `version_variants` between
 * SQLite and entity objects for the DownloadDao interface, using Room. Writes go through two
 * paths, both built in the constructor. One is the insert and update adapters. The other is shared
 * prepared statements, which each write acquires, binds, runs inside an explicit transaction and
 * then releases. Reads either run once through CoroutinesRoom.execute or become Flows that re-run
 * their query whenever a listed table changes. Reads that return a version with its variants or
 * page links first load the parent rows, then fill per-id lists through the two relation-fetch
 * helpers.
 */
package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.DocumentType;
import app.db.entity.PageToVersionEntity;
import app.db.entity.VersionEntity;
import app.db.entity.VersionVariantEntity;
import app.db.entity.VersionWithPagesEntity;
import app.db.entity.VersionWithVariantsEntity;

import app.media2.EnumJsonConverters;

import app.model2.CoverLoadingStatus;
import app.model2.DocumentFormat;
import app.model2.LastHtmlPosition;
import app.model2.LoadingStatus;
import app.model2.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class VersionDaoImpl implements DownloadDao {
  /**
   * Database that every adapter, shared statement and query in this class is bound to. Each write
   * opens and ends a transaction on it, so an exception before setTransactionSuccessful rolls the
   * write back.
   */
  private final RoomDatabase __db;

  /**
   * Writes VersionEntity rows with INSERT OR IGNORE and is used by insertPageEntities. A row whose
   * key already exists is left as it is instead of being overwritten, and no error is raised.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVersionEntity;

  /**
   * Writes VersionVariantEntity rows with INSERT OR IGNORE and is used by insertVersionsArray. A
   * variant that already exists for its key is skipped silently.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVersionVariantEntity;

  /**
   * Full-row UPDATE OR REPLACE of a VersionEntity, matched by id and used by updatePageEntities.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVersionEntity;

  /**
   * Full-row update of a variant, matched on the pair of versionId and format and used by
   * updateVersionsArray.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVersionVariantEntity;

  /**
   * One converter instance shared by every bind path and every read path. The encode and decode
   * calls on it must stay inverse pairs for a value to survive a write followed by a read.
   */
  private final EnumJsonConverters __enumJsonConverters = new EnumJsonConverters();

  /**
   * A SharedSQLiteStatement keeps one compiled statement and reuses it across calls. Each acquire
   * below is paired with a release in a finally block. This one deletes a versions row by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVersion;

  /**
   * Deletes one variant, matched by versionId and format. Used by updateFormat.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFormat;

  /**
   * Sets coverLoadingStatus on one version. Used by updateKind.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateKind;

  /**
   * Sets loadingStatus on one variant, matched by versionId and format. Used by updateStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Sets lastPage on one variant, matched by versionId and format. Used by setLastPage.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetLastPage;

  /**
   * Sets lastHtmlPosition on one variant, matched by versionId and format. Used by
   * setContentState.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetContentState;

  /**
   * Only wires each adapter and statement to the database and its SQL text. The library compiles
   * each statement on first acquire, so constructing this object never touches the database.
   */
  public VersionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVersionEntity = new EntityInsertionAdapter<VersionEntity>(__db) {
      @Override
      protected String createQuery() {
        // The 24 placeholders follow the column list in order, and bind() below must fill
        // positions 1 to 24 in that same order. Adding a column therefore means changing both the
        // list and every bind position after it. OR IGNORE turns a key conflict into a silent
        // no-op for that row.
        return "INSERT OR IGNORE INTO `versions` (`id`,`documentId`,`revision`,`hasProduct`,`concurrentOnly`,`title`,`titleShort`,`subtitle`,`description`,`extension`,`edition`,`editionShort`,`authors`,`isbn`,`shopUrl`,`toSale`,`pod`,`printShop`,`publisherName`,`language`,`series`,`type`,`isFavorite`,`coverLoadingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VersionEntity value) {
        // Booleans are stored as 1 or 0; for example, hasProduct true binds 1. Readers treat any
        // non-zero value as true. Title, titleShort, editionShort, publisherName and language are
        // bound with bindString and no null check, so the entity must supply non-null values for
        // them.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDocumentId());
        stmt.bindLong(3, value.getRevision());
        final int _tmp;
        _tmp = value.getHasProduct() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getConcurrentOnly() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindString(6, value.getTitle());
        stmt.bindString(7, value.getTitleShort());
        // Each nullable text column binds SQL NULL when its getter returns null. The readers check
        // isNull before getString, so null round-trips as null rather than as empty text.
        if (value.getSubtitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtension());
        }
        if (value.getEdition() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEdition());
        }
        stmt.bindString(12, value.getEditionShort());
        if (value.getAuthors() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAuthors());
        }
        if (value.getIsbn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIsbn());
        }
        if (value.getShopUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShopUrl());
        }
        final int _tmp_2;
        _tmp_2 = value.getToSale() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPod() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getPrintShop() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindString(19, value.getPublisherName());
        stmt.bindString(20, value.getLanguage());
        if (value.getSeries() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSeries());
        }
        final String _tmp_5;
        // type and coverLoadingStatus are stored as the text the shared converter produces. The
        // read paths turn them back with decodeStatus and decodeKind respectively.
        _tmp_5 = __enumJsonConverters.encodeStatus(value.getType());
        stmt.bindString(22, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __enumJsonConverters.encodeKind(value.getCoverLoadingStatus());
        stmt.bindString(24, _tmp_7);
      }
    };
    this.__insertionAdapterOfVersionVariantEntity = new EntityInsertionAdapter<VersionVariantEntity>(__db) {
      @Override
      protected String createQuery() {
        // Ten placeholders in column order. The format column holds the text PDF or HTML from the
        // private enum mapper, not output of the shared converter.
        return "INSERT OR IGNORE INTO `version_variants` (`versionId`,`format`,`own`,`trial`,`size`,`trialSize`,`loadingStatus`,`numberOfPages`,`lastPage`,`lastHtmlPosition`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VersionVariantEntity value) {
        stmt.bindLong(1, value.getVersionId());
        final String _tmp;
        // A format the mapper does not know throws here, before any row is written. Inside
        // insertVersionsArray's transaction, that rolls back every row already inserted in the
        // same call.
        _tmp = __DocumentFormat_enumToString(value.getFormat());
        stmt.bindString(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getOwn() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getTrial() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // size, trialSize, numberOfPages and lastPage are boxed values. Null binds SQL NULL and
        // any number binds as a long, so an int lastPage of 12 is stored as 12.
        if (value.getSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSize());
        }
        if (value.getTrialSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTrialSize());
        }
        final String _tmp_3;
        // The loading status is encoded by the same converter call that updateStatus uses. Both
        // write paths therefore store identical text for the same status.
        _tmp_3 = __enumJsonConverters.encodeContent(value.getLoadingStatus());
        stmt.bindString(7, _tmp_3);
        if (value.getNumberOfPages() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getNumberOfPages());
        }
        if (value.getLastPage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLastPage());
        }
        final String _tmp_4;
        // lastHtmlPosition goes through the converter only when it is present. A missing position
        // stays SQL NULL instead of being handed to the converter.
        _tmp_4 = value.getLastHtmlPosition() == null ? null : __enumJsonConverters.encodeDocument(value.getLastHtmlPosition());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfVersionEntity = new EntityDeletionOrUpdateAdapter<VersionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sets every column, including id itself, and matches the row on the id bound again at
        // position 25. OR REPLACE means that if the new values clash with another row's uniqueness
        // constraint, the clashing row is removed instead of the update failing.
        return "UPDATE OR REPLACE `versions` SET `id` = ?,`documentId` = ?,`revision` = ?,`hasProduct` = ?,`concurrentOnly` = ?,`title` = ?,`titleShort` = ?,`subtitle` = ?,`description` = ?,`extension` = ?,`edition` = ?,`editionShort` = ?,`authors` = ?,`isbn` = ?,`shopUrl` = ?,`toSale` = ?,`pod` = ?,`printShop` = ?,`publisherName` = ?,`language` = ?,`series` = ?,`type` = ?,`isFavorite` = ?,`coverLoadingStatus` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VersionEntity value) {
        // Positions 1 to 24 repeat the insert binding exactly, so the two bind bodies must be
        // changed together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDocumentId());
        stmt.bindLong(3, value.getRevision());
        final int _tmp;
        _tmp = value.getHasProduct() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getConcurrentOnly() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindString(6, value.getTitle());
        stmt.bindString(7, value.getTitleShort());
        if (value.getSubtitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtension());
        }
        if (value.getEdition() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEdition());
        }
        stmt.bindString(12, value.getEditionShort());
        if (value.getAuthors() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAuthors());
        }
        if (value.getIsbn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIsbn());
        }
        if (value.getShopUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShopUrl());
        }
        final int _tmp_2;
        _tmp_2 = value.getToSale() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPod() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getPrintShop() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindString(19, value.getPublisherName());
        stmt.bindString(20, value.getLanguage());
        if (value.getSeries() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSeries());
        }
        final String _tmp_5;
        _tmp_5 = __enumJsonConverters.encodeStatus(value.getType());
        stmt.bindString(22, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __enumJsonConverters.encodeKind(value.getCoverLoadingStatus());
        stmt.bindString(24, _tmp_7);
        // Position 25 is the WHERE id. Position 1 carries the same value, so this update never
        // moves a row to a different id.
        stmt.bindLong(25, value.getId());
      }
    };
    this.__updateAdapterOfVersionVariantEntity = new EntityDeletionOrUpdateAdapter<VersionVariantEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matches on versionId and format, bound at positions 11 and 12 from the same entity. An
        // entity therefore only updates the variant with its own key pair, and a pair with no row
        // changes nothing.
        return "UPDATE OR REPLACE `version_variants` SET `versionId` = ?,`format` = ?,`own` = ?,`trial` = ?,`size` = ?,`trialSize` = ?,`loadingStatus` = ?,`numberOfPages` = ?,`lastPage` = ?,`lastHtmlPosition` = ? WHERE `versionId` = ? AND `format` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VersionVariantEntity value) {
        stmt.bindLong(1, value.getVersionId());
        final String _tmp;
        _tmp = __DocumentFormat_enumToString(value.getFormat());
        stmt.bindString(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getOwn() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getTrial() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        if (value.getSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSize());
        }
        if (value.getTrialSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTrialSize());
        }
        final String _tmp_3;
        _tmp_3 = __enumJsonConverters.encodeContent(value.getLoadingStatus());
        stmt.bindString(7, _tmp_3);
        if (value.getNumberOfPages() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getNumberOfPages());
        }
        if (value.getLastPage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLastPage());
        }
        final String _tmp_4;
        _tmp_4 = value.getLastHtmlPosition() == null ? null : __enumJsonConverters.encodeDocument(value.getLastHtmlPosition());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        // The WHERE pair repeats positions 1 and 2, so the key columns are rewritten with the
        // values they already had.
        stmt.bindLong(11, value.getVersionId());
        final String _tmp_5;
        _tmp_5 = __DocumentFormat_enumToString(value.getFormat());
        stmt.bindString(12, _tmp_5);
      }
    };
    this.__preparedStmtOfDeleteVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite treats == the same as =, so this matches exactly the one id bound at position 1.
        final String _query = "DELETE FROM versions WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFormat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes a single variant row. Other variants of the same version are untouched.
        final String _query = "DELETE FROM version_variants WHERE versionId == ? AND format == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateKind = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE versions SET coverLoadingStatus = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The trailing space in the SQL text has no effect on the statement.
        final String _query = "UPDATE version_variants SET loadingStatus = ? WHERE versionId = ? AND format = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfSetLastPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE version_variants SET lastPage = ? WHERE versionId = ? AND format = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetContentState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE version_variants SET lastHtmlPosition = ? WHERE versionId = ? AND format = ?";
        return _query;
      }
    };
  }

  /**
   * Maps a format to the exact text stored in the format column: PDF gives "PDF" and HTML gives
   * "HTML". A null argument makes the switch throw NullPointerException, and any other constant
   * throws IllegalArgumentException. Every bind path that takes a format therefore fails before
   * the database is touched.
   */
  private String __DocumentFormat_enumToString(DocumentFormat _value) {
    switch (_value) {
      case PDF: {
        return "PDF";
      }
      case HTML: {
        return "HTML";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Inverse of the method above, run on every read of the format column. Matching is exact and
   * case-sensitive, so stored text such as "pdf" throws. A NULL column gives a null string, and
   * switching on it throws NullPointerException. Either way, one bad row makes the whole query
   * fail.
   */
  private DocumentFormat __DocumentFormat_stringToEnum(String _value) {
    switch (_value) {
      case "PDF": {
        return DocumentFormat.PDF;
      }
      case "HTML": {
        return DocumentFormat.HTML;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Fills the lists in the map, which is keyed by version id, with that version's pageToVersion
   * rows. The caller creates an empty list for each key beforehand, and this method only appends
   * to them. A version with no page links therefore keeps its empty list. Rows are appended in the
   * order SQLite returns them.
   */
  private void __fetchRelationshipPageToVersionAsappMedia2PageToVersionEntity(
      final LongSparseArray<ArrayList<PageToVersionEntity>> _map) {
    // An empty map means there are no ids to look up, so no SQL is built or run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch the relation in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // RelationUtil hands sub-maps of at most the bind-parameter cap back into this method.
      // Because the lists are shared objects, rows appended during each pass land in the caller's
      // map. For example, 2,500 version ids would be fetched in passes of 999, 999 and 502.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipPageToVersionAsappMedia2PageToVersionEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per key. With keys 5, 7 and 9 the SQL ends in IN (?,?,?),
    // and keyAt returns them in ascending order for positions 1, 2 and 3.
    _stringBuilder.append("SELECT `pageId`,`versionId`,`number`,`info` FROM `pageToVersion` WHERE `versionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the statement has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The copy flag is false and there is no cancellation signal. The cursor is closed in the
    // finally block, even on the early return below.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "versionId");
      // Without a versionId column no row could be matched to a parent, so every list is left as
      // it was.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are valid because the SELECT names its four columns explicitly and in this
      // order.
      final int _cursorIndexOfPageId = 0;
      final int _cursorIndexOfVersionId = 1;
      final int _cursorIndexOfNumber = 2;
      final int _cursorIndexOfInfo = 3;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row whose versionId has no entry in the map is skipped; no new list is created for it.
        final ArrayList<PageToVersionEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PageToVersionEntity _item_1;
          final long _tmpPageId;
          _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
          final long _tmpVersionId;
          _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
          final int _tmpNumber;
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          final String _tmpInfo;
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
          final PageInfo _tmpInfo_1;
          // The stored info text is turned into a PageInfo by the shared converter before the
          // entity is built.
          _tmpInfo_1 = __enumJsonConverters.decodePageInfo(_tmpInfo);
          _item_1 = new PageToVersionEntity(_tmpPageId,_tmpVersionId,_tmpNumber,_tmpInfo_1);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and append-only contract as the page fetch, but for version_variants rows. Every
   * version-reading query in this class uses it to attach variants to the versions it read.
   */
  private void __fetchRelationshipversion_variantsAsappMedia2VersionVariantEntity(
      final LongSparseArray<ArrayList<VersionVariantEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch the relation in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipversion_variantsAsappMedia2VersionVariantEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `versionId`,`format`,`own`,`trial`,`size`,`trialSize`,`loadingStatus`,`numberOfPages`,`lastPage`,`lastHtmlPosition` FROM `version_variants` WHERE `versionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the array's ascending order, one per placeholder, starting at position 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "versionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 9 match the explicit column list in the SELECT above. Changing that list
      // means changing these indices as well.
      final int _cursorIndexOfVersionId = 0;
      final int _cursorIndexOfFormat = 1;
      final int _cursorIndexOfOwn = 2;
      final int _cursorIndexOfTrial = 3;
      final int _cursorIndexOfSize = 4;
      final int _cursorIndexOfTrialSize = 5;
      final int _cursorIndexOfLoadingStatus = 6;
      final int _cursorIndexOfNumberOfPages = 7;
      final int _cursorIndexOfLastPage = 8;
      final int _cursorIndexOfLastHtmlPosition = 9;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<VersionVariantEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final VersionVariantEntity _item_1;
          final long _tmpVersionId;
          _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
          final DocumentFormat _tmpFormat;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfFormat);
          // Any stored format other than exactly PDF or HTML throws here. That aborts the relation
          // load and the query that called it.
          _tmpFormat = __DocumentFormat_stringToEnum(_tmp);
          final boolean _tmpOwn;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfOwn);
          // Only 0 reads as false; any other stored integer reads as true.
          _tmpOwn = _tmp_1 != 0;
          final boolean _tmpTrial;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfTrial);
          _tmpTrial = _tmp_2 != 0;
          final Long _tmpSize;
          // A NULL numeric column becomes a null box instead of 0, so a missing size stays
          // distinct from a size of zero.
          if (_cursor.isNull(_cursorIndexOfSize)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          }
          final Long _tmpTrialSize;
          if (_cursor.isNull(_cursorIndexOfTrialSize)) {
            _tmpTrialSize = null;
          } else {
            _tmpTrialSize = _cursor.getLong(_cursorIndexOfTrialSize);
          }
          final LoadingStatus _tmpLoadingStatus;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfLoadingStatus);
          // The status text is decoded by the converter that encodeContent pairs with on the write
          // side.
          _tmpLoadingStatus = __enumJsonConverters.decodeContent(_tmp_3);
          final Long _tmpNumberOfPages;
          if (_cursor.isNull(_cursorIndexOfNumberOfPages)) {
            _tmpNumberOfPages = null;
          } else {
            _tmpNumberOfPages = _cursor.getLong(_cursorIndexOfNumberOfPages);
          }
          final Integer _tmpLastPage;
          if (_cursor.isNull(_cursorIndexOfLastPage)) {
            _tmpLastPage = null;
          } else {
            _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
          }
          final LastHtmlPosition _tmpLastHtmlPosition;
          final String _tmp_4;
          // A NULL lastHtmlPosition stays null and skips the decoder, matching the null check on
          // the write side.
          _tmp_4 = _cursor.isNull(_cursorIndexOfLastHtmlPosition) ? null : _cursor.getString(_cursorIndexOfLastHtmlPosition);
          _tmpLastHtmlPosition = _tmp_4 == null ? null : __enumJsonConverters.decodeDocument(_tmp_4);
          _item_1 = new VersionVariantEntity(_tmpVersionId,_tmpFormat,_tmpOwn,_tmpTrial,_tmpSize,_tmpTrialSize,_tmpLoadingStatus,_tmpNumberOfPages,_tmpLastPage,_tmpLastHtmlPosition);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // No type converter classes are required by this DAO
  public static List getRequiredConverters() {
    // The returned list is immutable, so callers cannot add entries to it.
    return Collections.emptyList();
  }

  @Override
  public Object insertVersionsArray(final VersionVariantEntity[] instance,
      final Continuation<? super Unit> cont) {
    // The true flag makes the library run the callable in a transaction context. The explicit
    // begin and end inside it keep every element of the array in one transaction. An exception on
    // any element rolls back the rows already inserted in this call.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Conflicts with existing rows, or between elements of the array, are ignored row by row
          // and not reported.
          __insertionAdapterOfVersionVariantEntity.insert(instance);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object updateVersionsArray(final VersionVariantEntity[] instance,
      final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element. An element whose key pair matches no
          // row changes nothing and does not fail the batch. The affected-row count it returns is
          // discarded.
          __updateAdapterOfVersionVariantEntity.handleMultiple(instance);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object deleteVersionById(final long id, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before the transaction opens. The outer finally releases the statement
        // whether or not execute succeeds. The inner finally ends the transaction, which commits
        // only if setTransactionSuccessful was reached.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersion.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.execute();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteVersion.release(_stmt);
        }
      }
    }, cont);
  }

  @Override
  public Object deleteVersionKey(final long id, final Continuation<? super Long> $completion) {
    // Reads the documentId of the version with the given id. The result is null when no row
    // matches or when the column is NULL.
    final String _sql = "SELECT documentId FROM versions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the query outside any transaction. The cancellation signal lets a cancelled
    // coroutine stop a running query. The pooled query is released in the finally block, so it
    // serves exactly one execution.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Only the first row is read, and any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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

  @Override
  public Object insertVersionWithPages(final VersionEntity entity,
      final List<VersionVariantEntity> pages, final Continuation<? super Unit> $completion) {
    // Runs the interface's default body for this operation inside withTransaction. Every database
    // call that body makes through this DAO commits together or not at all. The entity and the
    // list are passed through unchanged.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DownloadDao.DefaultImpls.insertVersionWithPages(VersionDaoImpl.this, entity, pages, __cont), $completion);
  }

  @Override
  public Object updateFormat(final long id, final DocumentFormat format,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes the variant row that matches id and format; versionId binds at position 1 and
        // the format text at 2. An unknown format throws before the transaction opens, so nothing
        // is deleted in that case.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFormat.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        final String _tmp;
        _tmp = __DocumentFormat_enumToString(format);
        _stmt.bindString(_argIndex, _tmp);
        try {
          __db.beginTransaction();
          try {
            // Deleting a pair that has no row is a no-op and raises no error.
            _stmt.execute();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteFormat.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateKind(final long id, final CoverLoadingStatus kind,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding follows the order of the SQL text: the encoded cover status at position 1 and
        // the version id at 2. An id with no row updates nothing and raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKind.acquire();
        int _argIndex = 1;
        final String _tmp;
        _tmp = __enumJsonConverters.encodeKind(kind);
        _stmt.bindString(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The change to versions wakes every Flow that lists that table, so their queries run
            // again.
            _stmt.execute();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateKind.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final long id, final DocumentFormat format,
      final LoadingStatus kind, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Positions are status, then versionId, then format text. The stored text is what
        // decodeContent reads back in observeLatestVersion and in the variant readers, so a value
        // set here is what those Flows emit next.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        final String _tmp;
        _tmp = __enumJsonConverters.encodeContent(kind);
        _stmt.bindString(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        final String _tmp_1;
        _tmp_1 = __DocumentFormat_enumToString(format);
        _stmt.bindString(_argIndex, _tmp_1);
        try {
          __db.beginTransaction();
          try {
            _stmt.execute();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setLastPage(final long id, final int page, final DocumentFormat format,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // page binds as a long at position 1. For example, page 42 for version 3 in PDF sets
        // lastPage to 42 on the row (3, PDF) and leaves the HTML row of version 3 alone.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastPage.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, page);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        final String _tmp;
        _tmp = __DocumentFormat_enumToString(format);
        _stmt.bindString(_argIndex, _tmp);
        try {
          __db.beginTransaction();
          try {
            // Writing version_variants invalidates every Flow that lists that table, so observers
            // of this variant query again.
            _stmt.execute();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetLastPage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setContentState(final long id, final LastHtmlPosition position,
      final DocumentFormat format, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The position is encoded by the shared converter and bound as text at position 1,
        // followed by the id and the format text. Reads turn that text back into a
        // LastHtmlPosition with decodeDocument.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetContentState.acquire();
        int _argIndex = 1;
        final String _tmp;
        _tmp = __enumJsonConverters.encodeDocument(position);
        _stmt.bindString(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        final String _tmp_1;
        _tmp_1 = __DocumentFormat_enumToString(format);
        _stmt.bindString(_argIndex, _tmp_1);
        try {
          __db.beginTransaction();
          try {
            _stmt.execute();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetContentState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object removeVersions(final List<Long> versionIds,
      final Continuation<? super Unit> $completion) {
    // Delegates to the interface's default body inside withTransaction. The ids list is passed
    // through unchanged, and every deletion that body performs commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DownloadDao.DefaultImpls.removeVersions(VersionDaoImpl.this, versionIds, __cont), $completion);
  }

  @Override
  public Object removeAllVersions(final Collection<? extends kotlin.Pair<Long, ? extends DocumentFormat>> versionIds,
      final Continuation<? super Unit> $completion) {
    // Same transaction wrapper, here for the default body that takes pairs of version id and
    // format.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DownloadDao.DefaultImpls.removeAllVersions(VersionDaoImpl.this, versionIds, __cont), $completion);
  }

  @Override
  public Flow<VersionVariantEntity> observeVersionPages(final long id, final DocumentFormat format) {
    // Emits the variant for one version and format, or null when that pair has no row. The query
    // has no LIMIT, so if several rows matched, only the first row of the cursor would be used.
    final String _sql = "SELECT * FROM version_variants WHERE versionId = ? AND format = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    final String _tmp;
    _tmp = __DocumentFormat_enumToString(format);
    _statement.bindString(_argIndex, _tmp);
    // The Flow re-runs this callable whenever version_variants changes, reusing the same bound
    // query each time. For that reason the query is released in finalize, not after each run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"version_variants"}, new Callable<VersionVariantEntity>() {
      @Override
      public VersionVariantEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves column order to the table definition, so each index is looked up by
          // name. A missing column throws here instead of the code reading the wrong one.
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTrialSize = CursorUtil.getColumnIndexOrThrow(_cursor, "trialSize");
          final int _cursorIndexOfLoadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingStatus");
          final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPages");
          final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPage");
          final int _cursorIndexOfLastHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHtmlPosition");
          final VersionVariantEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null emission below.
          if(_cursor.moveToFirst()) {
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final DocumentFormat _tmpFormat;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFormat);
            _tmpFormat = __DocumentFormat_stringToEnum(_tmp_1);
            final boolean _tmpOwn;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOwn);
            _tmpOwn = _tmp_2 != 0;
            final boolean _tmpTrial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTrial);
            _tmpTrial = _tmp_3 != 0;
            final Long _tmpSize;
            if(_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final Long _tmpTrialSize;
            if(_cursor.isNull(_cursorIndexOfTrialSize)) {
              _tmpTrialSize = null;
            } else {
              _tmpTrialSize = _cursor.getLong(_cursorIndexOfTrialSize);
            }
            final LoadingStatus _tmpLoadingStatus;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLoadingStatus);
            _tmpLoadingStatus = __enumJsonConverters.decodeContent(_tmp_4);
            final Long _tmpNumberOfPages;
            if(_cursor.isNull(_cursorIndexOfNumberOfPages)) {
              _tmpNumberOfPages = null;
            } else {
              _tmpNumberOfPages = _cursor.getLong(_cursorIndexOfNumberOfPages);
            }
            final Integer _tmpLastPage;
            if(_cursor.isNull(_cursorIndexOfLastPage)) {
              _tmpLastPage = null;
            } else {
              _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
            }
            final LastHtmlPosition _tmpLastHtmlPosition;
            final String _tmp_5;
            _tmp_5 = _cursor.isNull(_cursorIndexOfLastHtmlPosition) ? null : _cursor.getString(_cursorIndexOfLastHtmlPosition);
            _tmpLastHtmlPosition = _tmp_5 == null ? null : __enumJsonConverters.decodeDocument(_tmp_5);
            _result = new VersionVariantEntity(_tmpVersionId,_tmpFormat,_tmpOwn,_tmpTrial,_tmpSize,_tmpTrialSize,_tmpLoadingStatus,_tmpNumberOfPages,_tmpLastPage,_tmpLastHtmlPosition);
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
        // The release happens once the callable object is finalized, because every re-run of the
        // Flow shares this one query.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observeVersionCountById(final long id) {
    // COUNT always yields exactly one row, so a document with no versions emits 0 through the
    // first branch. The else branch only covers an empty cursor.
    final String _sql = "SELECT COUNT(id) FROM versions WHERE documentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Only versions is observed, so the count is emitted again after any insert, delete or update
    // on that table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"versions"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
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
  public Flow<List<VersionWithVariantsEntity>> observeAllVersions() {
    // Emits every version together with its variants. The true flag passed to createFlow, together
    // with the explicit transaction below, makes the versions read and the variant relation query
    // see the same database state.
    final String _sql = "SELECT * FROM versions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"version_variants","versions"}, new Callable<List<VersionWithVariantsEntity>>() {
      @Override
      public List<VersionWithVariantsEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          // The copy flag is true here because a second query runs while this cursor is still
          // open.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfHasProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "hasProduct");
            final int _cursorIndexOfConcurrentOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrentOnly");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
            final int _cursorIndexOfEditionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "editionShort");
            final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
            final int _cursorIndexOfIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn");
            final int _cursorIndexOfShopUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shopUrl");
            final int _cursorIndexOfToSale = CursorUtil.getColumnIndexOrThrow(_cursor, "toSale");
            final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
            final int _cursorIndexOfPrintShop = CursorUtil.getColumnIndexOrThrow(_cursor, "printShop");
            final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfCoverLoadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLoadingStatus");
            // First pass: create an empty list for each distinct version id, so that every version
            // gets a list even when it has no variants. With versions 5 and 7, where only 5 has
            // PDF and HTML rows, 5 ends with two entries and 7 with an empty list.
            final LongSparseArray<ArrayList<VersionVariantEntity>> _collectionversion_variants = new LongSparseArray<ArrayList<VersionVariantEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionversion_variants.containsKey(_tmpKey)) {
                _collectionversion_variants.put(_tmpKey, new ArrayList<VersionVariantEntity>());
              }
            }
            // Rewinds to before the first row, so the next moveToNext lands on row one. Without it
            // the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Fills all the lists with one query, or in chunks past the bind cap, rather than
            // issuing one query per version.
            __fetchRelationshipversion_variantsAsappMedia2VersionVariantEntity(_collectionversion_variants);
            // Capacity is the row count. Output order follows the versions cursor, not the variant
            // rows.
            final List<VersionWithVariantsEntity> _result = new ArrayList<VersionWithVariantsEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final VersionEntity _item;
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpDocumentId;
              _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
              final int _tmpRevision;
              _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
              final boolean _tmpHasProduct;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfHasProduct);
              _tmpHasProduct = _tmp != 0;
              final boolean _tmpConcurrentOnly;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfConcurrentOnly);
              _tmpConcurrentOnly = _tmp_1 != 0;
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpTitleShort;
              _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
              final String _tmpSubtitle;
              if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                _tmpSubtitle = null;
              } else {
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpExtension;
              if (_cursor.isNull(_cursorIndexOfExtension)) {
                _tmpExtension = null;
              } else {
                _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
              }
              final String _tmpEdition;
              if (_cursor.isNull(_cursorIndexOfEdition)) {
                _tmpEdition = null;
              } else {
                _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
              }
              final String _tmpEditionShort;
              _tmpEditionShort = _cursor.getString(_cursorIndexOfEditionShort);
              final String _tmpAuthors;
              if (_cursor.isNull(_cursorIndexOfAuthors)) {
                _tmpAuthors = null;
              } else {
                _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
              }
              final String _tmpIsbn;
              if (_cursor.isNull(_cursorIndexOfIsbn)) {
                _tmpIsbn = null;
              } else {
                _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
              }
              final String _tmpShopUrl;
              if (_cursor.isNull(_cursorIndexOfShopUrl)) {
                _tmpShopUrl = null;
              } else {
                _tmpShopUrl = _cursor.getString(_cursorIndexOfShopUrl);
              }
              final boolean _tmpToSale;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfToSale);
              _tmpToSale = _tmp_2 != 0;
              final boolean _tmpPod;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPod);
              _tmpPod = _tmp_3 != 0;
              final boolean _tmpPrintShop;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfPrintShop);
              _tmpPrintShop = _tmp_4 != 0;
              final String _tmpPublisherName;
              _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
              final String _tmpLanguage;
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
              final String _tmpSeries;
              if (_cursor.isNull(_cursorIndexOfSeries)) {
                _tmpSeries = null;
              } else {
                _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
              }
              final DocumentType _tmpType;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfType);
              _tmpType = __enumJsonConverters.decodeStatus(_tmp_5);
              final boolean _tmpIsFavorite;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_6 != 0;
              final CoverLoadingStatus _tmpCoverLoadingStatus;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfCoverLoadingStatus);
              _tmpCoverLoadingStatus = __enumJsonConverters.decodeKind(_tmp_7);
              _item = new VersionEntity(_tmpVersionId,_tmpDocumentId,_tmpRevision,_tmpHasProduct,_tmpConcurrentOnly,_tmpTitle,_tmpTitleShort,_tmpSubtitle,_tmpDescription,_tmpExtension,_tmpEdition,_tmpEditionShort,_tmpAuthors,_tmpIsbn,_tmpShopUrl,_tmpToSale,_tmpPod,_tmpPrintShop,_tmpPublisherName,_tmpLanguage,_tmpSeries,_tmpType,_tmpIsFavorite,_tmpCoverLoadingStatus);
              // Looks up the list that the first pass created for this id and the relation fetch
              // filled.
              final ArrayList<VersionVariantEntity> _tmpVersionVariantsCollection = _collectionversion_variants.get(_cursor.getLong(_cursorIndexOfId));
              final VersionWithVariantsEntity _item_1 = new VersionWithVariantsEntity(_item,_tmpVersionVariantsCollection);
              _result.add(_item_1);
            }
            // The read-only transaction is marked successful just before returning. If any decode
            // above throws, it ends without that mark.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization, because every re-run of the Flow shares the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Object getVersionStatus(final long id, final Continuation<? super VersionWithPagesEntity> $completion) {
    // Loads one version by id together with its variants and its pageToVersion links, or returns
    // null when no version has that id.
    final String _sql = "SELECT * FROM versions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<VersionWithPagesEntity>() {
      @Override
      public VersionWithPagesEntity call() throws Exception {
        // An explicit transaction makes the versions query and both relation queries read one
        // consistent state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfHasProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "hasProduct");
            final int _cursorIndexOfConcurrentOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrentOnly");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
            final int _cursorIndexOfEditionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "editionShort");
            final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
            final int _cursorIndexOfIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn");
            final int _cursorIndexOfShopUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shopUrl");
            final int _cursorIndexOfToSale = CursorUtil.getColumnIndexOrThrow(_cursor, "toSale");
            final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
            final int _cursorIndexOfPrintShop = CursorUtil.getColumnIndexOrThrow(_cursor, "printShop");
            final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfCoverLoadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLoadingStatus");
            final LongSparseArray<ArrayList<VersionVariantEntity>> _collectionversion_variants = new LongSparseArray<ArrayList<VersionVariantEntity>>();
            // A second map, keyed by the same ids, collects the page links. Both maps get their
            // entry for each id in the same pass.
            final LongSparseArray<ArrayList<PageToVersionEntity>> _collectionpages = new LongSparseArray<ArrayList<PageToVersionEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionversion_variants.containsKey(_tmpKey)) {
                _collectionversion_variants.put(_tmpKey, new ArrayList<VersionVariantEntity>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionpages.containsKey(_tmpKey_1)) {
                _collectionpages.put(_tmpKey_1, new ArrayList<PageToVersionEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipversion_variantsAsappMedia2VersionVariantEntity(_collectionversion_variants);
            // Variants are fetched before pages. Each helper issues its own query, and both run
            // inside the transaction opened above.
            __fetchRelationshipPageToVersionAsappMedia2PageToVersionEntity(_collectionpages);
            final VersionWithPagesEntity _result;
            // Only the first row becomes the result. Its id selects the matching lists from both
            // maps.
            if(_cursor.moveToFirst()) {
              final VersionEntity _tmpVersion;
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpDocumentId;
              _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
              final int _tmpRevision;
              _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
              final boolean _tmpHasProduct;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfHasProduct);
              _tmpHasProduct = _tmp != 0;
              final boolean _tmpConcurrentOnly;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfConcurrentOnly);
              _tmpConcurrentOnly = _tmp_1 != 0;
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpTitleShort;
              _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
              final String _tmpSubtitle;
              if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                _tmpSubtitle = null;
              } else {
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpExtension;
              if (_cursor.isNull(_cursorIndexOfExtension)) {
                _tmpExtension = null;
              } else {
                _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
              }
              final String _tmpEdition;
              if (_cursor.isNull(_cursorIndexOfEdition)) {
                _tmpEdition = null;
              } else {
                _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
              }
              final String _tmpEditionShort;
              _tmpEditionShort = _cursor.getString(_cursorIndexOfEditionShort);
              final String _tmpAuthors;
              if (_cursor.isNull(_cursorIndexOfAuthors)) {
                _tmpAuthors = null;
              } else {
                _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
              }
              final String _tmpIsbn;
              if (_cursor.isNull(_cursorIndexOfIsbn)) {
                _tmpIsbn = null;
              } else {
                _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
              }
              final String _tmpShopUrl;
              if (_cursor.isNull(_cursorIndexOfShopUrl)) {
                _tmpShopUrl = null;
              } else {
                _tmpShopUrl = _cursor.getString(_cursorIndexOfShopUrl);
              }
              final boolean _tmpToSale;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfToSale);
              _tmpToSale = _tmp_2 != 0;
              final boolean _tmpPod;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPod);
              _tmpPod = _tmp_3 != 0;
              final boolean _tmpPrintShop;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfPrintShop);
              _tmpPrintShop = _tmp_4 != 0;
              final String _tmpPublisherName;
              _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
              final String _tmpLanguage;
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
              final String _tmpSeries;
              if (_cursor.isNull(_cursorIndexOfSeries)) {
                _tmpSeries = null;
              } else {
                _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
              }
              final DocumentType _tmpType;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfType);
              _tmpType = __enumJsonConverters.decodeStatus(_tmp_5);
              final boolean _tmpIsFavorite;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_6 != 0;
              final CoverLoadingStatus _tmpCoverLoadingStatus;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfCoverLoadingStatus);
              _tmpCoverLoadingStatus = __enumJsonConverters.decodeKind(_tmp_7);
              _tmpVersion = new VersionEntity(_tmpVersionId,_tmpDocumentId,_tmpRevision,_tmpHasProduct,_tmpConcurrentOnly,_tmpTitle,_tmpTitleShort,_tmpSubtitle,_tmpDescription,_tmpExtension,_tmpEdition,_tmpEditionShort,_tmpAuthors,_tmpIsbn,_tmpShopUrl,_tmpToSale,_tmpPod,_tmpPrintShop,_tmpPublisherName,_tmpLanguage,_tmpSeries,_tmpType,_tmpIsFavorite,_tmpCoverLoadingStatus);
              final ArrayList<VersionVariantEntity> _tmpVersionVariantsCollection = _collectionversion_variants.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<PageToVersionEntity> _tmpPagesCollection = _collectionpages.get(_cursor.getLong(_cursorIndexOfId));
              _result = new VersionWithPagesEntity(_tmpVersion, _tmpVersionVariantsCollection, _tmpPagesCollection);
            } else {
              // No versions row for the id gives null, even though the relation maps were built;
              // they are simply empty.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // This query runs only once, so it is released right after the cursor closes instead
            // of in a finalizer.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<VersionWithVariantsEntity> observeVersionFlow(final long id) {
    // Flow form of a single version with its variants. It emits null while no version has the id
    // and emits again when versions or version_variants changes.
    final String _sql = "SELECT * FROM versions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"version_variants","versions"}, new Callable<VersionWithVariantsEntity>() {
      @Override
      public VersionWithVariantsEntity call() throws Exception {
        // The transaction keeps the version row and its variants consistent within one emission.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfHasProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "hasProduct");
            final int _cursorIndexOfConcurrentOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrentOnly");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
            final int _cursorIndexOfEditionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "editionShort");
            final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
            final int _cursorIndexOfIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn");
            final int _cursorIndexOfShopUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shopUrl");
            final int _cursorIndexOfToSale = CursorUtil.getColumnIndexOrThrow(_cursor, "toSale");
            final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
            final int _cursorIndexOfPrintShop = CursorUtil.getColumnIndexOrThrow(_cursor, "printShop");
            final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfCoverLoadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLoadingStatus");
            final LongSparseArray<ArrayList<VersionVariantEntity>> _collectionversion_variants = new LongSparseArray<ArrayList<VersionVariantEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionversion_variants.containsKey(_tmpKey)) {
                _collectionversion_variants.put(_tmpKey, new ArrayList<VersionVariantEntity>());
              }
            }
            // Rewinds so that moveToFirst below reads the first row after the key-collecting pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipversion_variantsAsappMedia2VersionVariantEntity(_collectionversion_variants);
            final VersionWithVariantsEntity _result;
            if(_cursor.moveToFirst()) {
              final VersionEntity _tmpVersion;
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpDocumentId;
              _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
              final int _tmpRevision;
              _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
              final boolean _tmpHasProduct;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfHasProduct);
              _tmpHasProduct = _tmp != 0;
              final boolean _tmpConcurrentOnly;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfConcurrentOnly);
              _tmpConcurrentOnly = _tmp_1 != 0;
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpTitleShort;
              _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
              final String _tmpSubtitle;
              if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                _tmpSubtitle = null;
              } else {
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpExtension;
              if (_cursor.isNull(_cursorIndexOfExtension)) {
                _tmpExtension = null;
              } else {
                _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
              }
              final String _tmpEdition;
              if (_cursor.isNull(_cursorIndexOfEdition)) {
                _tmpEdition = null;
              } else {
                _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
              }
              final String _tmpEditionShort;
              _tmpEditionShort = _cursor.getString(_cursorIndexOfEditionShort);
              final String _tmpAuthors;
              if (_cursor.isNull(_cursorIndexOfAuthors)) {
                _tmpAuthors = null;
              } else {
                _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
              }
              final String _tmpIsbn;
              if (_cursor.isNull(_cursorIndexOfIsbn)) {
                _tmpIsbn = null;
              } else {
                _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
              }
              final String _tmpShopUrl;
              if (_cursor.isNull(_cursorIndexOfShopUrl)) {
                _tmpShopUrl = null;
              } else {
                _tmpShopUrl = _cursor.getString(_cursorIndexOfShopUrl);
              }
              final boolean _tmpToSale;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfToSale);
              _tmpToSale = _tmp_2 != 0;
              final boolean _tmpPod;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPod);
              _tmpPod = _tmp_3 != 0;
              final boolean _tmpPrintShop;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfPrintShop);
              _tmpPrintShop = _tmp_4 != 0;
              final String _tmpPublisherName;
              _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
              final String _tmpLanguage;
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
              final String _tmpSeries;
              if (_cursor.isNull(_cursorIndexOfSeries)) {
                _tmpSeries = null;
              } else {
                _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
              }
              final DocumentType _tmpType;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfType);
              _tmpType = __enumJsonConverters.decodeStatus(_tmp_5);
              final boolean _tmpIsFavorite;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_6 != 0;
              final CoverLoadingStatus _tmpCoverLoadingStatus;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfCoverLoadingStatus);
              _tmpCoverLoadingStatus = __enumJsonConverters.decodeKind(_tmp_7);
              _tmpVersion = new VersionEntity(_tmpVersionId,_tmpDocumentId,_tmpRevision,_tmpHasProduct,_tmpConcurrentOnly,_tmpTitle,_tmpTitleShort,_tmpSubtitle,_tmpDescription,_tmpExtension,_tmpEdition,_tmpEditionShort,_tmpAuthors,_tmpIsbn,_tmpShopUrl,_tmpToSale,_tmpPod,_tmpPrintShop,_tmpPublisherName,_tmpLanguage,_tmpSeries,_tmpType,_tmpIsFavorite,_tmpCoverLoadingStatus);
              // The variant list comes from the map filled above and is empty when the version has
              // no variants.
              final ArrayList<VersionVariantEntity> _tmpVersionVariantsCollection = _collectionversion_variants.get(_cursor.getLong(_cursorIndexOfId));
              _result = new VersionWithVariantsEntity(_tmpVersion, _tmpVersionVariantsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization, because each re-run of the Flow reuses this bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<VersionVariantEntity>> observeAllPages() {
    // Emits every variant row of every version and rebuilds the list in full on each change to
    // version_variants. No relation fetch is needed because each row maps straight to one entity.
    final String _sql = "SELECT * FROM version_variants";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"version_variants"}, new Callable<List<VersionVariantEntity>>() {
      @Override
      public List<VersionVariantEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTrialSize = CursorUtil.getColumnIndexOrThrow(_cursor, "trialSize");
          final int _cursorIndexOfLoadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingStatus");
          final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPages");
          final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPage");
          final int _cursorIndexOfLastHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHtmlPosition");
          // Capacity is the cursor's row count. Rows keep the order SQLite returns them in, since
          // there is no ORDER BY.
          final List<VersionVariantEntity> _result = new ArrayList<VersionVariantEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VersionVariantEntity _item;
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final DocumentFormat _tmpFormat;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFormat);
            _tmpFormat = __DocumentFormat_stringToEnum(_tmp);
            final boolean _tmpOwn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOwn);
            _tmpOwn = _tmp_1 != 0;
            final boolean _tmpTrial;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTrial);
            _tmpTrial = _tmp_2 != 0;
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final Long _tmpTrialSize;
            if (_cursor.isNull(_cursorIndexOfTrialSize)) {
              _tmpTrialSize = null;
            } else {
              _tmpTrialSize = _cursor.getLong(_cursorIndexOfTrialSize);
            }
            final LoadingStatus _tmpLoadingStatus;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLoadingStatus);
            _tmpLoadingStatus = __enumJsonConverters.decodeContent(_tmp_3);
            final Long _tmpNumberOfPages;
            if (_cursor.isNull(_cursorIndexOfNumberOfPages)) {
              _tmpNumberOfPages = null;
            } else {
              _tmpNumberOfPages = _cursor.getLong(_cursorIndexOfNumberOfPages);
            }
            final Integer _tmpLastPage;
            if (_cursor.isNull(_cursorIndexOfLastPage)) {
              _tmpLastPage = null;
            } else {
              _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
            }
            final LastHtmlPosition _tmpLastHtmlPosition;
            final String _tmp_4;
            _tmp_4 = _cursor.isNull(_cursorIndexOfLastHtmlPosition) ? null : _cursor.getString(_cursorIndexOfLastHtmlPosition);
            _tmpLastHtmlPosition = _tmp_4 == null ? null : __enumJsonConverters.decodeDocument(_tmp_4);
            _item = new VersionVariantEntity(_tmpVersionId,_tmpFormat,_tmpOwn,_tmpTrial,_tmpSize,_tmpTrialSize,_tmpLoadingStatus,_tmpNumberOfPages,_tmpLastPage,_tmpLastHtmlPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization, because every re-run of the Flow shares this query.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Long>> observeVersionIds() {
    // Emits all version ids in the order SQLite returns them; the query has no ORDER BY. Any
    // change to versions re-emits the full list.
    final String _sql = "SELECT id FROM versions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"versions"}, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each id is read from column 0, the only selected column.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            _item = _cursor.getLong(0);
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

  @Override
  public Flow<LoadingStatus> observeLatestVersion(final long versionId,
      final DocumentFormat format) {
    // Emits only the loadingStatus of the variant for versionId and format, or null when no such
    // row exists. The stored text is decoded back into a LoadingStatus by the converter that
    // updateStatus encodes with.
    final String _sql = "SELECT loadingStatus FROM version_variants WHERE versionId = ? AND format = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    _argIndex = 2;
    final String _tmp;
    _tmp = __DocumentFormat_enumToString(format);
    _statement.bindString(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"version_variants"}, new Callable<LoadingStatus>() {
      @Override
      public LoadingStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final LoadingStatus _result;
          // Only the first row is read if more than one matches.
          if(_cursor.moveToFirst()) {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(0);
            _result = __enumJsonConverters.decodeContent(_tmp_1);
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
        _statement.release();
      }
    });
  }

  @Override
  public Object queryVersions(final LoadingStatus status,
      final Continuation<? super List<Long>> $completion) {
    // DISTINCT collapses a version that matches in more than one format. For example, rows (3,
    // PDF), (3, HTML) and (8, PDF), all in the given status, yield 3 and 8 once each, in no
    // guaranteed order.
    final String _sql = "SELECT DISTINCT versionId FROM version_variants WHERE loadingStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __enumJsonConverters.encodeContent(status);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty result gives an empty list, never null.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            _item = _cursor.getLong(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after one run, because this query is not reused.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<VersionVariantEntity> observeOlderVersion(final long id, final long documentId,
      final DocumentFormat format, final LoadingStatus loadingStatus) {
    // Finds the variant of the nearest lower version id of the same document that has the given
    // format and loading status. The inner query joins variants to versions, keeps ids below the
    // given one, sorts them descending and keeps one row. If versions 2, 4 and 6 match and 6 is
    // given, it emits version 4's variant; with 2 given, it emits null.
    final String _sql = "SELECT `versionId`, `format`, `own`, `trial`, `size`, `trialSize`, `loadingStatus`, `numberOfPages`, `lastPage`, `lastHtmlPosition` FROM (SELECT * FROM version_variants INNER JOIN versions ON version_variants.versionId = versions.id WHERE id < ? AND format = ? AND documentId = ? AND loadingStatus = ? ORDER BY id DESC LIMIT 1)";
    // The four parameters bind in SQL order: id, format text, documentId, then the encoded status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    final String _tmp;
    _tmp = __DocumentFormat_enumToString(format);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, documentId);
    _argIndex = 4;
    final String _tmp_1;
    _tmp_1 = __enumJsonConverters.encodeContent(loadingStatus);
    _statement.bindString(_argIndex, _tmp_1);
    // Observing both tables means a change on either side of the join re-runs the lookup.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"version_variants","versions"}, new Callable<VersionVariantEntity>() {
      @Override
      public VersionVariantEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The outer SELECT names the ten variant columns explicitly, so fixed indices 0 to 9 are
          // valid even though the inner SELECT * returns more columns.
          final int _cursorIndexOfVersionId = 0;
          final int _cursorIndexOfFormat = 1;
          final int _cursorIndexOfOwn = 2;
          final int _cursorIndexOfTrial = 3;
          final int _cursorIndexOfSize = 4;
          final int _cursorIndexOfTrialSize = 5;
          final int _cursorIndexOfLoadingStatus = 6;
          final int _cursorIndexOfNumberOfPages = 7;
          final int _cursorIndexOfLastPage = 8;
          final int _cursorIndexOfLastHtmlPosition = 9;
          final VersionVariantEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final DocumentFormat _tmpFormat;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFormat);
            _tmpFormat = __DocumentFormat_stringToEnum(_tmp_2);
            final boolean _tmpOwn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOwn);
            _tmpOwn = _tmp_3 != 0;
            final boolean _tmpTrial;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrial);
            _tmpTrial = _tmp_4 != 0;
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final Long _tmpTrialSize;
            if (_cursor.isNull(_cursorIndexOfTrialSize)) {
              _tmpTrialSize = null;
            } else {
              _tmpTrialSize = _cursor.getLong(_cursorIndexOfTrialSize);
            }
            final LoadingStatus _tmpLoadingStatus;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfLoadingStatus);
            _tmpLoadingStatus = __enumJsonConverters.decodeContent(_tmp_5);
            final Long _tmpNumberOfPages;
            if (_cursor.isNull(_cursorIndexOfNumberOfPages)) {
              _tmpNumberOfPages = null;
            } else {
              _tmpNumberOfPages = _cursor.getLong(_cursorIndexOfNumberOfPages);
            }
            final Integer _tmpLastPage;
            if (_cursor.isNull(_cursorIndexOfLastPage)) {
              _tmpLastPage = null;
            } else {
              _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
            }
            final LastHtmlPosition _tmpLastHtmlPosition;
            final String _tmp_6;
            _tmp_6 = _cursor.isNull(_cursorIndexOfLastHtmlPosition) ? null : _cursor.getString(_cursorIndexOfLastHtmlPosition);
            _tmpLastHtmlPosition = _tmp_6 == null ? null : __enumJsonConverters.decodeDocument(_tmp_6);
            _result = new VersionVariantEntity(_tmpVersionId,_tmpFormat,_tmpOwn,_tmpTrial,_tmpSize,_tmpTrialSize,_tmpLoadingStatus,_tmpNumberOfPages,_tmpLastPage,_tmpLastHtmlPosition);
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
        // Released on finalization, because every re-run of the Flow reuses this bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<VersionVariantEntity> observeNewerVersion(final long id, final long documentId,
      final DocumentFormat format, final LoadingStatus loadingStatus) {
    // Mirror of the lower-id lookup: it keeps versionId above the given id, sorts ascending and
    // takes the first row. Because the join equates versionId with id, the filter and the ordering
    // refer to the same number. If versions 2, 4 and 6 match and 2 is given, it emits version 4's
    // variant; with 6 given, it emits null.
    final String _sql = "SELECT `versionId`, `format`, `own`, `trial`, `size`, `trialSize`, `loadingStatus`, `numberOfPages`, `lastPage`, `lastHtmlPosition` FROM (SELECT * FROM version_variants INNER JOIN versions ON version_variants.versionId = versions.id WHERE versionId > ? AND format = ? AND documentId = ? AND loadingStatus = ? ORDER BY id ASC LIMIT 1)";
    // Binds in SQL order: id, format text, documentId, then the encoded status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    final String _tmp;
    _tmp = __DocumentFormat_enumToString(format);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, documentId);
    _argIndex = 4;
    final String _tmp_1;
    _tmp_1 = __enumJsonConverters.encodeContent(loadingStatus);
    _statement.bindString(_argIndex, _tmp_1);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"version_variants","versions"}, new Callable<VersionVariantEntity>() {
      @Override
      public VersionVariantEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fixed indices 0 to 9 follow the explicit column list of the outer SELECT.
          final int _cursorIndexOfVersionId = 0;
          final int _cursorIndexOfFormat = 1;
          final int _cursorIndexOfOwn = 2;
          final int _cursorIndexOfTrial = 3;
          final int _cursorIndexOfSize = 4;
          final int _cursorIndexOfTrialSize = 5;
          final int _cursorIndexOfLoadingStatus = 6;
          final int _cursorIndexOfNumberOfPages = 7;
          final int _cursorIndexOfLastPage = 8;
          final int _cursorIndexOfLastHtmlPosition = 9;
          final VersionVariantEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final DocumentFormat _tmpFormat;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFormat);
            _tmpFormat = __DocumentFormat_stringToEnum(_tmp_2);
            final boolean _tmpOwn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOwn);
            _tmpOwn = _tmp_3 != 0;
            final boolean _tmpTrial;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrial);
            _tmpTrial = _tmp_4 != 0;
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final Long _tmpTrialSize;
            if (_cursor.isNull(_cursorIndexOfTrialSize)) {
              _tmpTrialSize = null;
            } else {
              _tmpTrialSize = _cursor.getLong(_cursorIndexOfTrialSize);
            }
            final LoadingStatus _tmpLoadingStatus;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfLoadingStatus);
            _tmpLoadingStatus = __enumJsonConverters.decodeContent(_tmp_5);
            final Long _tmpNumberOfPages;
            if (_cursor.isNull(_cursorIndexOfNumberOfPages)) {
              _tmpNumberOfPages = null;
            } else {
              _tmpNumberOfPages = _cursor.getLong(_cursorIndexOfNumberOfPages);
            }
            final Integer _tmpLastPage;
            if (_cursor.isNull(_cursorIndexOfLastPage)) {
              _tmpLastPage = null;
            } else {
              _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
            }
            final LastHtmlPosition _tmpLastHtmlPosition;
            final String _tmp_6;
            _tmp_6 = _cursor.isNull(_cursorIndexOfLastHtmlPosition) ? null : _cursor.getString(_cursorIndexOfLastHtmlPosition);
            _tmpLastHtmlPosition = _tmp_6 == null ? null : __enumJsonConverters.decodeDocument(_tmp_6);
            _result = new VersionVariantEntity(_tmpVersionId,_tmpFormat,_tmpOwn,_tmpTrial,_tmpSize,_tmpTrialSize,_tmpLoadingStatus,_tmpNumberOfPages,_tmpLastPage,_tmpLastHtmlPosition);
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
        // Released on finalization, because each re-run of the Flow shares this bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Object getVersionSize(final long documentId,
      final Continuation<? super List<VersionWithVariantsEntity>> $completion) {
    // Returns every version of one document with its variants, read once. It follows the same
    // two-pass pattern as observeAllVersions, but passes false for the transaction flag and opens
    // no explicit transaction around the versions query and the variant query.
    final String _sql = "SELECT * FROM versions WHERE documentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VersionWithVariantsEntity>>() {
      @Override
      public List<VersionWithVariantsEntity> call() throws Exception {
        // The copy flag is true because the variant query runs while this cursor is open.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfHasProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "hasProduct");
          final int _cursorIndexOfConcurrentOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrentOnly");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
          final int _cursorIndexOfEditionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "editionShort");
          final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
          final int _cursorIndexOfIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn");
          final int _cursorIndexOfShopUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shopUrl");
          final int _cursorIndexOfToSale = CursorUtil.getColumnIndexOrThrow(_cursor, "toSale");
          final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
          final int _cursorIndexOfPrintShop = CursorUtil.getColumnIndexOrThrow(_cursor, "printShop");
          final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfCoverLoadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLoadingStatus");
          final LongSparseArray<ArrayList<VersionVariantEntity>> _collectionversion_variants = new LongSparseArray<ArrayList<VersionVariantEntity>>();
          // First pass: one empty list per distinct version id, so versions without variants still
          // carry an empty list.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            if (!_collectionversion_variants.containsKey(_tmpKey)) {
              _collectionversion_variants.put(_tmpKey, new ArrayList<VersionVariantEntity>());
            }
          }
          // Rewinds so that the building loop starts at the first row.
          _cursor.moveToPosition(-1);
          __fetchRelationshipversion_variantsAsappMedia2VersionVariantEntity(_collectionversion_variants);
          final List<VersionWithVariantsEntity> _result = new ArrayList<VersionWithVariantsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VersionWithVariantsEntity _item;
            final VersionEntity _tmpVersion;
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDocumentId;
            _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final boolean _tmpHasProduct;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasProduct);
            _tmpHasProduct = _tmp != 0;
            final boolean _tmpConcurrentOnly;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfConcurrentOnly);
            _tmpConcurrentOnly = _tmp_1 != 0;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpTitleShort;
            _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final String _tmpEdition;
            if (_cursor.isNull(_cursorIndexOfEdition)) {
              _tmpEdition = null;
            } else {
              _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
            }
            final String _tmpEditionShort;
            _tmpEditionShort = _cursor.getString(_cursorIndexOfEditionShort);
            final String _tmpAuthors;
            if (_cursor.isNull(_cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
            }
            final String _tmpIsbn;
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null;
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
            }
            final String _tmpShopUrl;
            if (_cursor.isNull(_cursorIndexOfShopUrl)) {
              _tmpShopUrl = null;
            } else {
              _tmpShopUrl = _cursor.getString(_cursorIndexOfShopUrl);
            }
            final boolean _tmpToSale;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfToSale);
            _tmpToSale = _tmp_2 != 0;
            final boolean _tmpPod;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPod);
            _tmpPod = _tmp_3 != 0;
            final boolean _tmpPrintShop;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPrintShop);
            _tmpPrintShop = _tmp_4 != 0;
            final String _tmpPublisherName;
            _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final DocumentType _tmpType;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __enumJsonConverters.decodeStatus(_tmp_5);
            final boolean _tmpIsFavorite;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_6 != 0;
            final CoverLoadingStatus _tmpCoverLoadingStatus;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfCoverLoadingStatus);
            _tmpCoverLoadingStatus = __enumJsonConverters.decodeKind(_tmp_7);
            _tmpVersion = new VersionEntity(_tmpVersionId,_tmpDocumentId,_tmpRevision,_tmpHasProduct,_tmpConcurrentOnly,_tmpTitle,_tmpTitleShort,_tmpSubtitle,_tmpDescription,_tmpExtension,_tmpEdition,_tmpEditionShort,_tmpAuthors,_tmpIsbn,_tmpShopUrl,_tmpToSale,_tmpPod,_tmpPrintShop,_tmpPublisherName,_tmpLanguage,_tmpSeries,_tmpType,_tmpIsFavorite,_tmpCoverLoadingStatus);
            // Uses the list that the first pass created for this id and the relation fetch filled.
            final ArrayList<VersionVariantEntity> _tmpVersionVariantsCollection = _collectionversion_variants.get(_cursor.getLong(_cursorIndexOfId));
            _item = new VersionWithVariantsEntity(_tmpVersion, _tmpVersionVariantsCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes, because this query runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object setPinned(final boolean newIsFavorite, final long[] ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built on every call because the IN list length follows ids.length. For ids 4
        // and 9 it reads UPDATE versions SET isFavorite = ? WHERE id IN (?,?), with the flag bound
        // as 1 or 0 at position 1, then 4 and 9 at positions 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE versions SET isFavorite = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call rather than taken from a shared statement, because the SQL
        // text changes with the number of ids.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp;
        _tmp = newIsFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Ids start at position 2 because position 1 holds the flag.
        _argIndex = 2;
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        // A single UPDATE covers all the ids, so they all change together or none of them does.
        __db.beginTransaction();
        try {
          _stmt.execute();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPageEntities(final VersionEntity[] vararg,
      final Continuation<? super Unit> $completion) {
    // Inserts VersionEntity rows through the OR IGNORE adapter inside one transaction. Existing
    // ids are left untouched, so changing an existing version needs updatePageEntities instead.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Conflicting rows are skipped silently. A converter or bind exception on any element
          // rolls back the whole array.
          __insertionAdapterOfVersionEntity.insert(vararg);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePageEntities(final VersionEntity[] vararg,
      final Continuation<? super Unit> $completion) {
    // Applies the full-row UPDATE OR REPLACE to each VersionEntity inside one transaction. An
    // entity whose id has no row changes nothing, so this path never creates versions.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The per-element update counts returned by handleMultiple are discarded, so a caller
          // cannot tell which entities matched a row.
          __updateAdapterOfVersionEntity.handleMultiple(vararg);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
