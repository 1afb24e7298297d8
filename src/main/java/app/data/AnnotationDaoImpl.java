/*
 * Implements AnnotationDao on Room over five SQLite tables: annotations, their placements in
 * annotation_places, attachments, folders, and the annotationFoldersToAnnotations junction that
 * links annotations to folders. Writes go through adapters built once in the constructor, or
 * through DELETE statements with an IN list built per call, and each runs inside its own
 * transaction. Reads either run once as suspending calls or become Flows that rerun whenever one
 * of their listed tables changes. Composite reads scan place rows once to collect annotation
 * uuids, batch-load annotations, folders and attachments through the private load helpers, then
 * rewind and assemble the results. SyncState values are stored as their constant names.
 */
package app.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import annotation.placed.AnnotationAttachment;
import annotation.placed.AnnotationEntity;
import annotation.placed.AnnotationFolderEntity;
import annotation.placed.AnnotationPlaceEntity;
import annotation.placed.AnnotationToAnnotationFolderEntity;
import annotation.placed.AnnotationType;
import annotation.placed.AnnotationWithFoldersEntity;
import annotation.placed.MarkColor;
import annotation.placed.PlacedAnnotation;
import annotation.placed.PlacedAnnotationWithAttachments;

import app.media2.EnumJsonConverters;
import app.model2.SyncState;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.collection.ArrayMap;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Each public method does one of two things. It binds arguments into a pooled query and hands a
 * Callable to CoroutinesRoom, or it wraps a default body of AnnotationDao in
 * RoomDatabaseKt.withTransaction. Between calls the instance keeps only its adapters and the
 * shared delete statement, which Room reuses from call to call.
 */
public final class AnnotationDaoImpl implements AnnotationDao {
   /**
    * Database that every adapter, pooled query and transaction in this class works against; the
    * constructor hands this same instance to each adapter, so all writes share its connection and
    * transaction state.
    */
   private final RoomDatabase __db;
   /**
    * Encodes and decodes the AnnotationType, MarkColor and attachment content-type columns. Every
    * write and read path uses this one instance, so a stored value must decode back to the
    * constant it was encoded from for a row to round-trip.
    */
   private final EnumJsonConverters __converters = new EnumJsonConverters();
   /**
    * Insertion adapters, one per table. Each uses INSERT OR REPLACE, so a row whose key clashes
    * with a stored row deletes that row and writes the new one instead of failing.
    */
   private final EntityInsertionAdapter<AnnotationFolderEntity> __insertionAdapterOfAnnotationFolderEntity;
   private final EntityInsertionAdapter<AnnotationEntity> __insertionAdapterOfAnnotationEntity;
   private final EntityInsertionAdapter<AnnotationPlaceEntity> __insertionAdapterOfAnnotationPlaceEntity;
   /**
    * Writes link rows, each pairing an annotation uuid with a folder uuid; it is the only adapter
    * here for the junction table, and insertAnnotationAttachments is the public method that drives
    * it.
    */
   private final EntityInsertionAdapter<AnnotationToAnnotationFolderEntity> __insertionAdapterOfAnnotationToAnnotationFolderEntity;
   private final EntityInsertionAdapter<AnnotationAttachment> __insertionAdapterOfAnnotationAttachment;
   /**
    * Update adapters rewrite every column of the row whose key matches the entity's uuid. An
    * entity with no stored row changes nothing, so these never add rows; handleMultiple runs the
    * statement once per entity in the array.
    */
   private final EntityDeletionOrUpdateAdapter<AnnotationFolderEntity> __updateAdapterOfAnnotationFolderEntity;
   private final EntityDeletionOrUpdateAdapter<AnnotationEntity> __updateAdapterOfAnnotationEntity;
   private final EntityDeletionOrUpdateAdapter<AnnotationPlaceEntity> __updateAdapterOfAnnotationPlaceEntity;
   private final EntityDeletionOrUpdateAdapter<AnnotationAttachment> __updateAdapterOfAnnotationAttachment;
   /**
    * Compiled DELETE that removes every folder link of one annotation. Each acquire must be
    * followed by release so the next call can reuse the compiled statement.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteJunctionsForAnnotation;

   /**
    * Only records SQL text and bind rules for each adapter; Room compiles an adapter's statement
    * when it is first used, so building the DAO does no database work.
    */
   public AnnotationDaoImpl(@NonNull final RoomDatabase __db) {
      this.__db = __db;
      // Adapter for annotationFolders: the column order in its SQL and bind positions 1 to 7 must
      // stay in step.
      this.__insertionAdapterOfAnnotationFolderEntity = new EntityInsertionAdapter<AnnotationFolderEntity>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // Seven placeholders in column-list order; bind fills them as uuid 1, title 2, own 3,
            // shared 4, sharing_name 5, version 6, syncState 7.
            return "INSERT OR REPLACE INTO `annotationFolders` (`uuid`,`title`,`own`,`shared`,`sharing_name`,`version`,`syncState`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationFolderEntity entity) {
            // uuid is bound with no null check, so a folder must carry one before it reaches this
            // adapter.
            statement.bindString(1, entity.getUuid());
            // A null title is written as SQL NULL, not as an empty string, and the read paths map
            // NULL back to null.
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            // Booleans become integers, true as 1 and false as 0; the readers turn any non-zero
            // value back into true.
            final int _tmp = entity.isOwned() ? 1 : 0;
            statement.bindLong(3, _tmp);
            final int _tmp_1 = entity.isShared() ? 1 : 0;
            statement.bindLong(4, _tmp_1);
            // sharing_name is optional; null goes in as SQL NULL.
            if (entity.getShareName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getShareName());
            }
            statement.bindLong(6, entity.getVersion());
            // SyncState is written as its constant name through syncStateToString, so Modified
            // becomes the text Modified; a state with no case in that switch throws
            // IllegalArgumentException and aborts the insert.
            statement.bindString(7, syncStateToString(entity.getSyncState()));
         }
      };
      // Adapter for the annotations table, five columns.
      this.__insertionAdapterOfAnnotationEntity = new EntityInsertionAdapter<AnnotationEntity>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // uuid, annotationType, markColor, updatedAt and syncState map to bind positions 1 to
            // 5 below.
            return "INSERT OR REPLACE INTO `annotations` (`uuid`,`annotationType`,`markColor`,`updatedAt`,`syncState`) VALUES (?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationEntity entity) {
            statement.bindString(1, entity.getUuid());
            // The type always encodes to a string and is bound directly. markColor goes through
            // the nullable encoder and its result is checked, so an annotation without a colour
            // stores SQL NULL.
            statement.bindString(2, __converters.encodeFileKind(entity.getType()));
            final String _tmp = __converters.encodeNullableEnum(entity.getMarkColor());
            if (_tmp == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, _tmp);
            }
            // updatedAt holds the entity's timestamp as a 64-bit integer, unchanged.
            statement.bindLong(4, entity.getUpdateTimestamp());
            statement.bindString(5, syncStateToString(entity.getSyncState()));
         }
      };
      // Adapter for annotation_places, the rows that say where an annotation sits: version, page
      // range, word range and html position.
      this.__insertionAdapterOfAnnotationPlaceEntity = new EntityInsertionAdapter<AnnotationPlaceEntity>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // Eleven placeholders. The key column is annotationPlaceUuid and the state column is
            // annotationPlaceSyncState, names that stay distinct from annotations.uuid and
            // annotations.syncState when the two tables are joined.
            return "INSERT OR REPLACE INTO `annotation_places` (`annotationPlaceUuid`,`annotationUuid`,`versionId`,`updatedAt`,`annotationPlaceSyncState`,`pageFromIndex`,`pageToIndex`,`wordStartIndex`,`wordEndIndex`,`htmlPosition`,`annotatedText`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationPlaceEntity entity) {
            // Position 1 holds the place's own uuid and position 2 the uuid of the annotation it
            // belongs to; the read paths use position 2's column as the key for every relation
            // lookup.
            statement.bindString(1, entity.getUuid());
            statement.bindString(2, entity.getAnnotationUuid());
            // versionId is the column the version-scoped queries filter on.
            statement.bindLong(3, entity.getVersionId());
            statement.bindLong(4, entity.getUpdateTimestamp());
            statement.bindString(5, syncStateToString(entity.getSyncState()));
            // Each of the four page and word bounds is a boxed Integer, and null is stored as SQL
            // NULL. A place with a NULL bound never matches the page-range filters, because
            // comparing NULL with a page number is never true.
            if (entity.getPageFromIndex() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getPageFromIndex());
            }
            if (entity.getPageToIndex() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getPageToIndex());
            }
            if (entity.getWordStartIndex() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.getWordStartIndex());
            }
            if (entity.getWordEndIndex() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getWordEndIndex());
            }
            // htmlPosition is optional text; annotatedText below is bound without a check and must
            // be non-null.
            if (entity.getHtmlPosition() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getHtmlPosition());
            }
            statement.bindString(11, entity.getAnnotatedText());
         }
      };
      // Adapter for the annotation-to-folder junction table, which has two text columns.
      this.__insertionAdapterOfAnnotationToAnnotationFolderEntity = new EntityInsertionAdapter<AnnotationToAnnotationFolderEntity>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `annotationFoldersToAnnotations` (`annotationUuid`,`annotationFolderUuid`) VALUES (?,?)";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationToAnnotationFolderEntity entity) {
            // Annotation uuid first and folder uuid second, matching the column list.
            statement.bindString(1, entity.getAnnotationUuid());
            statement.bindString(2, entity.getFolderUuid());
         }
      };
      // Adapter for annotation_attachments, six columns.
      this.__insertionAdapterOfAnnotationAttachment = new EntityInsertionAdapter<AnnotationAttachment>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `annotation_attachments` (`uuid`,`annotationUuid`,`contentType`,`content`,`updatedAt`,`syncState`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationAttachment entity) {
            statement.bindString(1, entity.getUuid());
            statement.bindString(2, entity.getAnnotationUuid());
            // contentType always encodes to text; content may be null and is then stored as SQL
            // NULL.
            statement.bindString(3, __converters.encodeAttachmentKind(entity.getContentType()));
            if (entity.getContent() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getContent());
            }
            statement.bindLong(5, entity.getUpdateTimestamp());
            statement.bindString(6, syncStateToString(entity.getSyncState()));
         }
      };
      // Folder update adapter. UPDATE OR REPLACE resolves a clash with another row's unique key by
      // deleting that other row.
      this.__updateAdapterOfAnnotationFolderEntity = new EntityDeletionOrUpdateAdapter<AnnotationFolderEntity>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // Eight placeholders: the seven SET values, plus the WHERE key at position 8.
            return "UPDATE OR REPLACE `annotationFolders` SET `uuid` = ?,`title` = ?,`own` = ?,`shared` = ?,`sharing_name` = ?,`version` = ?,`syncState` = ? WHERE `uuid` = ?";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationFolderEntity entity) {
            // uuid is written into SET at position 1 and again into WHERE at position 8, so the
            // matched row keeps the same key.
            statement.bindString(1, entity.getUuid());
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            final int _tmp = entity.isOwned() ? 1 : 0;
            statement.bindLong(3, _tmp);
            final int _tmp_1 = entity.isShared() ? 1 : 0;
            statement.bindLong(4, _tmp_1);
            if (entity.getShareName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getShareName());
            }
            statement.bindLong(6, entity.getVersion());
            statement.bindString(7, syncStateToString(entity.getSyncState()));
            // WHERE key; an unknown uuid updates no row.
            statement.bindString(8, entity.getUuid());
         }
      };
      // Annotation update adapter, with the same column layout as the annotation insert plus the
      // key at position 6.
      this.__updateAdapterOfAnnotationEntity = new EntityDeletionOrUpdateAdapter<AnnotationEntity>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            return "UPDATE OR REPLACE `annotations` SET `uuid` = ?,`annotationType` = ?,`markColor` = ?,`updatedAt` = ?,`syncState` = ? WHERE `uuid` = ?";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationEntity entity) {
            statement.bindString(1, entity.getUuid());
            // Same encoding as the insert adapter, so a row written by either one reads back the
            // same way.
            statement.bindString(2, __converters.encodeFileKind(entity.getType()));
            final String _tmp = __converters.encodeNullableEnum(entity.getMarkColor());
            if (_tmp == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, _tmp);
            }
            statement.bindLong(4, entity.getUpdateTimestamp());
            statement.bindString(5, syncStateToString(entity.getSyncState()));
            // Key for WHERE uuid = ?, identical to position 1.
            statement.bindString(6, entity.getUuid());
         }
      };
      // Place update adapter. Its WHERE clause keys on annotationPlaceUuid, the place's own uuid,
      // not on annotationUuid.
      this.__updateAdapterOfAnnotationPlaceEntity = new EntityDeletionOrUpdateAdapter<AnnotationPlaceEntity>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // Twelve placeholders: eleven SET values, then the key.
            return "UPDATE OR REPLACE `annotation_places` SET `annotationPlaceUuid` = ?,`annotationUuid` = ?,`versionId` = ?,`updatedAt` = ?,`annotationPlaceSyncState` = ?,`pageFromIndex` = ?,`pageToIndex` = ?,`wordStartIndex` = ?,`wordEndIndex` = ?,`htmlPosition` = ?,`annotatedText` = ? WHERE `annotationPlaceUuid` = ?";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationPlaceEntity entity) {
            statement.bindString(1, entity.getUuid());
            statement.bindString(2, entity.getAnnotationUuid());
            statement.bindLong(3, entity.getVersionId());
            statement.bindLong(4, entity.getUpdateTimestamp());
            statement.bindString(5, syncStateToString(entity.getSyncState()));
            // Nullable bounds are handled exactly as in the insert adapter.
            if (entity.getPageFromIndex() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getPageFromIndex());
            }
            if (entity.getPageToIndex() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getPageToIndex());
            }
            if (entity.getWordStartIndex() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.getWordStartIndex());
            }
            if (entity.getWordEndIndex() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getWordEndIndex());
            }
            if (entity.getHtmlPosition() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getHtmlPosition());
            }
            statement.bindString(11, entity.getAnnotatedText());
            // Place key for the WHERE clause.
            statement.bindString(12, entity.getUuid());
         }
      };
      // Attachment update adapter: six SET columns plus the key at position 7.
      this.__updateAdapterOfAnnotationAttachment = new EntityDeletionOrUpdateAdapter<AnnotationAttachment>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            return "UPDATE OR REPLACE `annotation_attachments` SET `uuid` = ?,`annotationUuid` = ?,`contentType` = ?,`content` = ?,`updatedAt` = ?,`syncState` = ? WHERE `uuid` = ?";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final AnnotationAttachment entity) {
            statement.bindString(1, entity.getUuid());
            statement.bindString(2, entity.getAnnotationUuid());
            // contentType goes through the same converter as inserts; content may become SQL NULL.
            statement.bindString(3, __converters.encodeAttachmentKind(entity.getContentType()));
            if (entity.getContent() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getContent());
            }
            statement.bindLong(5, entity.getUpdateTimestamp());
            statement.bindString(6, syncStateToString(entity.getSyncState()));
            // Key for WHERE uuid = ?.
            statement.bindString(7, entity.getUuid());
         }
      };
      // Shared DELETE that removes all folder links of one annotation;
      // deleteJunctionsForAnnotation uses it.
      this.__preparedStmtOfDeleteJunctionsForAnnotation = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            // One placeholder, the annotation uuid; the folders themselves are not touched.
            final String _query = "DELETE FROM annotationFoldersToAnnotations WHERE annotationUuid = ? ";
            return _query;
         }
      };
   }

   /**
    * Fills the caller's lists with the folders linked to each annotation-uuid key, following the
    * junction table into annotationFolders. The caller creates the lists empty and this method
    * only appends to them. It opens no transaction of its own and relies on the caller's.
    */
   private void loadFoldersForAnnotations(@NonNull final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _map) {
      final Set<String> _pbrc = _map.keySet();
      // No keys: no query is run and the lists stay as they are.
      if (_pbrc.isEmpty()) {
         return;
      }
      // With more than 999 keys the map is split into batches, and each batch reruns this method.
      // That keeps every IN list within 999 bound parameters, the host-parameter limit of older
      // SQLite builds. With the collection flag true, each batch reuses the caller's list objects,
      // so rows still land in them.
      if (_map.size() > 999) {
         RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
            runLoadFolders(map);
            return Unit.INSTANCE;
         });
         return;
      }
      // Builds the IN list with one placeholder per key; three keys give IN (?,?,?).
      final StringBuilder _sb = StringUtil.newStringBuilder();
      _sb.append("SELECT `annotationFolders`.`uuid` AS `uuid`,`annotationFolders`.`title` AS `title`,`annotationFolders`.`own` AS `own`,`annotationFolders`.`shared` AS `shared`,`annotationFolders`.`sharing_name` AS `sharing_name`,`annotationFolders`.`version` AS `version`,`annotationFolders`.`syncState` AS `syncState`,_junction.`annotationUuid` FROM `annotationFoldersToAnnotations` AS _junction INNER JOIN `annotationFolders` ON (_junction.`annotationFolderUuid` = `annotationFolders`.`uuid`) WHERE _junction.`annotationUuid` IN (");
      final int _inputSize = _pbrc.size();
      StringUtil.appendPlaceholders(_sb, _inputSize);
      _sb.append(")");
      final String _sql = _sb.toString();
      final int _argCount = _inputSize;
      // Pooled query sized to exactly the number of keys.
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      // Placeholders are 1-based, so the first key binds at index 1; which key lands at which
      // position follows the set's iteration order, and that does not matter for IN.
      int _argIndex = 1;
      for (String _item : _pbrc) {
        _stmt.bindString(_argIndex, _item);
        _argIndex++;
      }
      // Runs without a cancellation signal. The callers already hold a transaction, so this read
      // sees the same data as their main cursor.
      final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
      try {
        // _junction.`annotationUuid`
        final int _itemKeyIndex = 7;
        final int _cursorIndexOfUuid = 0;
        final int _cursorIndexOfTitle = 1;
        final int _cursorIndexOfOwn = 2;
        final int _cursorIndexOfShared = 3;
        final int _cursorIndexOfShareName = 4;
        final int _cursorIndexOfVersion = 5;
        final int _cursorIndexOfSyncState = 6;
        // Each junction row yields one folder for one annotation. A folder linked to two requested
        // annotations arrives twice and becomes two separate folder objects, one in each list.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<AnnotationFolderEntity> _tmpRelation = _map.get(_tmpKey);
          // Skips rows whose key has no list in this map.
          if (_tmpRelation != null) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpIsOwned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOwn);
            // own is stored as 1 or 0, and any non-zero value reads as true.
            _tmpIsOwned = _tmp != 0;
            final boolean _tmpIsShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpIsShared = _tmp_1 != 0;
            final String _tmpShareName;
            if (_cursor.isNull(_cursorIndexOfShareName)) {
              _tmpShareName = null;
            } else {
              _tmpShareName = _cursor.getString(_cursorIndexOfShareName);
            }
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final SyncState _tmpSyncState;
            // The stored state text must be one of the four constant names; otherwise
            // syncStateFromString throws and the whole read fails.
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _tmpRelation.add(new AnnotationFolderEntity(_tmpUuid,_tmpTitle,_tmpIsOwned,_tmpIsShared,_tmpShareName,_tmpVersion,_tmpSyncState));
          }
        }
      } finally {
        // Closed in finally so that an exception while decoding a row does not leave the cursor
        // open.
        _cursor.close();
      }
  }

  /**
   * Fills each list with the raw junction rows of its annotation uuid, pairing annotation and
   * folder uuids without loading the folders; getAnnotationsUuidsByStatus uses it. Like the folder
   * loader, it only appends to lists the caller supplies.
   */
  private void loadJunctionsForAnnotations(
      @NonNull final ArrayMap<String, ArrayList<AnnotationToAnnotationFolderEntity>> _map) {
    final Set<String> _pbrc = _map.keySet();
    if (_pbrc.isEmpty()) {
      return;
    }
    // Same 999-key batching as the folder loader; the batches share the caller's lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        runLoadJunctions(map);
        return Unit.INSTANCE;
      });
      return;
    }

    final StringBuilder _sb = StringUtil.newStringBuilder();
    // Reads the junction table alone, one row per annotation-folder link.
    _sb.append("SELECT `annotationUuid`,`annotationFolderUuid` FROM `annotationFoldersToAnnotations` WHERE `annotationUuid` IN (");
    final int _inputSize = _pbrc.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _pbrc) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // annotationUuid
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "annotationUuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that match the two-column SELECT list.
      final int _cursorIndexOfAnnotationUuid = 0;
      final int _cursorIndexOfAnnotationFolderUuid = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<AnnotationToAnnotationFolderEntity> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key has no list here are skipped.
        if (_tmpRelation != null) {
          final String _tmpAnnotationUuid;
          _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
          final String _tmpAnnotationFolderUuid;
          _tmpAnnotationFolderUuid = _cursor.getString(_cursorIndexOfAnnotationFolderUuid);
          // An annotation linked to three folders gets three link objects in its list.
          _tmpRelation.add(new AnnotationToAnnotationFolderEntity(_tmpAnnotationUuid,_tmpAnnotationFolderUuid));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Resolves each annotation-uuid key to its annotations row, replacing the null placeholder the
   * caller stored under that key. Keys with no matching row keep null, and the callers pass that
   * null on unchanged as the annotation part of their result.
   */
  private void loadAnnotationsByUuid(
      @NonNull final ArrayMap<String, AnnotationEntity> _map) {
    final Set<String> _pbrc = _map.keySet();
    if (_pbrc.isEmpty()) {
      return;
    }
    // Batches of up to 999 keys. With the collection flag false, each batch works on its own map,
    // and the entities it finds are written back into this one.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        runLoadAnnotations(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the five annotation columns in table order, which the fixed indexes below rely on.
    _stringBuilder.append("SELECT `uuid`,`annotationType`,`markColor`,`updatedAt`,`syncState` FROM `annotations` WHERE `uuid` IN (");
    final int _inputSize = _pbrc.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);

    int _argIndex = 1;
    for (String _item : _pbrc) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }

    final Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
    try {
      // uuid is located by name to use as the map key. If the column cannot be found, the method
      // returns early and every placeholder stays null.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
      if (_cursorIndexOfUuid == -1) {
        return;
      }

      // Fixed indexes 0 to 4 follow the SELECT list; index 0 is the same uuid column, read again
      // for the entity.
      final int _cursorIndexOfUuid2 = 0;
      final int _cursorIndexOfAnnotationType = 1;
      final int _cursorIndexOfMarkColor = 2;
      final int _cursorIndexOfUpdateTimestamp = 3;
      final int _cursorIndexOfSyncState = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfUuid);
        // Only requested keys are filled; the row's uuid serves as both the match and the map key.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpUuid;
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid2);
          final AnnotationType _tmpType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAnnotationType);
          _tmpType = __converters.decodeFileKind(_tmp);
          final MarkColor _tmpMarkColor;
          final String _tmp_1;
          // A NULL markColor is passed to the nullable decoder as null rather than read as text.
          if (_cursor.isNull(_cursorIndexOfMarkColor)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMarkColor);
          }
          _tmpMarkColor = __converters.decodeNullableEnum(_tmp_1);
          final long _tmpUpdateTimestamp;
          _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
          final SyncState _tmpSyncState;
          _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
          // Overwrites the null placeholder for this key with the decoded entity.
          _map.put(_tmpKey, new AnnotationEntity(_tmpUuid,_tmpType,_tmpMarkColor,_tmpUpdateTimestamp,_tmpSyncState));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists the converter classes the database must be given from outside; it is empty because
   * __converters is created in this class with new.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Bridges the Kotlin batching callback to the attachment loader; the lambda that calls it
   * returns its own Unit and ignores this one.
   */
  private Unit runLoadAttachments(final ArrayMap<String, ArrayList<AnnotationAttachment>> map) {
    loadAttachmentsForAnnotations(map);
    return Unit.INSTANCE;
  }
  /**
   * Same bridge for the folder loader; it is called once per batch of at most 999 keys.
   */
  private Unit runLoadFolders(final ArrayMap<String, ArrayList<AnnotationFolderEntity>> map) {
    loadFoldersForAnnotations(map);
    return Unit.INSTANCE;
  }

  /**
   * Same bridge for the junction loader.
   */
  private Unit runLoadJunctions(final ArrayMap<String, ArrayList<AnnotationToAnnotationFolderEntity>> map) {
    loadJunctionsForAnnotations(map);
    return Unit.INSTANCE;
  }

  /**
   * Same bridge for the annotation loader; each batch fills its own map, which the batching helper
   * copies back.
   */
  private Unit runLoadAnnotations(final ArrayMap<String, AnnotationEntity> map) {
    loadAnnotationsByUuid(map);
    return Unit.INSTANCE;
  }

  /**
   * Runs the default body that AnnotationDao declares for saveAnnotationsForBook. It passes this
   * instance, so that body's DAO calls reach the implementations here. saveAnnotationsForBook
   * calls it from inside a transaction.
   */
  private Object insertAnnotationWithFoldersImpl(final AnnotationEntity annotationEntity, final List<AnnotationFolderEntity> folders,
                                                 final Continuation<? super Unit> $completion) {
    return AnnotationDao.DefaultImpls.saveAnnotationsForBook(this, annotationEntity, folders, $completion);
  }

  /**
   * Runs the default body of saveFolderAnnotations, inside the transaction that
   * saveFolderAnnotations opens; flowFolderUuid is passed through untouched.
   */
  private Object upsertPlaceImpl(final AnnotationEntity annotationEntity, final AnnotationPlaceEntity annotationPlaceEntity,
                                 final String flowFolderUuid, final Continuation<? super Unit> $completion) {
    return AnnotationDao.DefaultImpls.saveFolderAnnotations(this, annotationEntity, annotationPlaceEntity, flowFolderUuid, $completion);
  }

  /**
   * Runs the interface's default body of clearAnnotationFolders. clearAnnotationFolders calls it
   * inside withTransaction, so whatever that body does commits or rolls back as one unit.
   */
  private Object loadFullSnapshot(final Continuation<? super Unit> $completion) {
    return AnnotationDao.DefaultImpls.clearAnnotationFolders(this, $completion);
  }

  /**
   * Runs the default body of updateAnnotationWithFolders; only updateAnnotationWithFolders calls
   * it, inside a transaction.
   */
  private Object updateAnnotationWithFoldersImpl(final AnnotationEntity annotationEntity, final List<AnnotationFolderEntity> folders,
                                                 final Continuation<? super Unit> $completion) {
    return AnnotationDao.DefaultImpls.updateAnnotationWithFolders(this, annotationEntity, folders, $completion);
  }

  /**
   * Turns a SyncState into the exact text stored in the syncState and annotationPlaceSyncState
   * columns, which is its own constant name. The default branch falls out of the switch into the
   * throw, so a constant with no case fails with IllegalArgumentException. A null argument fails
   * sooner, because switching on a null enum throws NullPointerException.
   */
  private String syncStateToString(final SyncState syncState) {
    switch (syncState) {
      case UpToDate: return "UpToDate";
      case New: return "New";
      case Deleted: return "Deleted";
      case Modified: return "Modified";
      default: {
      }
    }
    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + syncState);
  }

  /**
   * Inverse of syncStateToString; the stored text must match exactly, including case, so New gives
   * SyncState.New while new throws IllegalArgumentException. A NULL column read as null throws
   * NullPointerException at the string switch.
   */
  private SyncState syncStateFromString(final String value) {
    switch (value) {
      case "UpToDate": {
        return SyncState.UpToDate;
      }
      case "New": {
        return SyncState.New;
      }
      case "Deleted": {
        return SyncState.Deleted;
      }
      case "Modified": {
        return SyncState.Modified;
      }
      default: {
      }
    }
    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
  }

  /**
   * Fills each list with the attachments whose annotationUuid equals its key. Like the other
   * loaders, it appends to lists the caller made and relies on the caller's transaction.
   */
  private void loadAttachmentsForAnnotations(
      @NonNull final ArrayMap<String, ArrayList<AnnotationAttachment>> _map) {
    final Set<String> _pbrc = _map.keySet();
    if (_pbrc.isEmpty()) {
      return;
    }
    // Same 999-key batching as the folder loader; the batches share the caller's lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        runLoadAttachments(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns in table order; the fixed indexes below depend on this list.
    _stringBuilder.append("SELECT `uuid`,`annotationUuid`,`contentType`,`content`,`updatedAt`,`syncState` FROM `annotation_attachments` WHERE `annotationUuid` IN (");
    final int _inputSize = _pbrc.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _pbrc) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // annotationUuid is located by name to serve as the key. If it is missing, the method
      // returns with the lists untouched, and the finally closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "annotationUuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUuid = 0;
      final int _cursorIndexOfAnnotationUuid = 1;
      final int _cursorIndexOfContentType = 2;
      final int _cursorIndexOfContent = 3;
      final int _cursorIndexOfUpdateTimestamp = 4;
      final int _cursorIndexOfSyncState = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<AnnotationAttachment> _tmpRelation = _map.get(_tmpKey);
        // Rows for annotation uuids not in this map are skipped.
        if (_tmpRelation != null) {
          final String _tmpUuid;
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          final String _tmpAnnotationUuid;
          _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
          final AnnotationAttachment.AttachmentContentType _tmpContentType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfContentType);
          // contentType text is decoded by the shared converter, the inverse of what the
          // attachment adapters store.
          _tmpContentType = __converters.decodeAttachmentKind(_tmp);
          final String _tmpContent;
          // NULL content reads back as null, just as the adapters wrote it.
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final long _tmpUpdateTimestamp;
          _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
          final SyncState _tmpSyncState;
          _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
          _tmpRelation.add(new AnnotationAttachment(_tmpUuid,_tmpAnnotationUuid,_tmpContentType,_tmpContent,_tmpUpdateTimestamp,_tmpSyncState));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Suspends until it can return every annotation whose syncState equals state. Each one comes
   * paired with its junction rows: annotation-folder uuid pairs, not folder entities. The main
   * query and the junction lookup run in one transaction, so both see the same data.
   */
  @Override
  public Object getAnnotationsUuidsByStatus(final SyncState state,
      final Continuation<? super List<AnnotationWithFoldersEntity>> $completion) {
    // Uses equality, unlike the != filters of the Flow queries, so only rows in exactly this state
    // come back.
    final String _sql = "SELECT * FROM annotations WHERE syncState = ?";
    // Pooled query with one argument; the finally in call releases it after the single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    // Cancelling the calling coroutine triggers this signal, so a long query can stop early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // With inTransaction true, Room runs the callable on its transaction dispatcher; the callable
    // also opens its own transaction around both reads.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<AnnotationWithFoldersEntity>>() {
      @Override
      @NonNull
      public List<AnnotationWithFoldersEntity> call() throws Exception {
        // The transaction keeps the annotation rows and their junction rows consistent even if
        // another writer changes the junction table between the two queries.
        __db.beginTransaction();
        try {
          // maybeCopy true lets Room copy the rows into an in-memory cursor when it decides to.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are resolved by name, and the call throws if the table lacks one, so a
            // schema mismatch fails at once instead of reading the wrong column.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationType");
            final int _cursorIndexOfMarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markColor");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            // Map from annotation uuid to the list the junction loader will fill.
            final ArrayMap<String, ArrayList<AnnotationToAnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationToAnnotationFolderEntity>>();
            // First pass: collect each distinct uuid with a fresh empty list; a uuid that repeats
            // across rows keeps its first list.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfUuid);
              if (!_collectionFolders.containsKey(_tmpKey)) {
                _collectionFolders.put(_tmpKey, new ArrayList<AnnotationToAnnotationFolderEntity>());
              }
            }
            // Rewinds to before the first row so the second moveToNext loop starts again at row 0;
            // without it, the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Fills every list, in one query or in 999-key batches.
            loadJunctionsForAnnotations(_collectionFolders);
            // Capacity hint taken from the row count, since there is one result per annotation
            // row.
            final List<AnnotationWithFoldersEntity> _result = new ArrayList<AnnotationWithFoldersEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnnotationEntity _item;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final AnnotationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = __converters.decodeFileKind(_tmp);
              final MarkColor _tmpMarkColor;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMarkColor)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMarkColor);
              }
              _tmpMarkColor = __converters.decodeNullableEnum(_tmp_1);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              // Entity rebuilt from the same row; a NULL markColor reaches the nullable decoder as
              // null.
              _item = new AnnotationEntity(_tmpUuid,_tmpType,_tmpMarkColor,_tmpUpdateTimestamp,_tmpSyncState);
              final ArrayList<AnnotationToAnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
              // The first pass put every uuid in the map, so this lookup always finds a list; it
              // is empty for annotations with no folder links.
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_1);
              _result.add(new AnnotationWithFoldersEntity(_item,_tmpFoldersCollection));
            }
            // Marks success before returning. endTransaction in the outer finally then commits; an
            // exception skips this line and rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released after the single run, so the callable must not run again afterwards.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits every place of the given version whose annotation has the given type and is not in the
   * given state, together with the annotation, its folders and its attachments. It emits again
   * after any write to the five listed tables.
   */
  @Override
  public Flow<List<PlacedAnnotationWithAttachments>> getBookmarkAnnotationForVersion(
      final long versionId, final AnnotationType type, final SyncState state) {
    // The LEFT JOIN keeps places that have no annotation, but for those the annotationType and
    // syncState tests compare NULL and are not true, so such places are dropped. The unqualified
    // syncState is the annotations column, since places call theirs annotationPlaceSyncState.
    final String _sql = "SELECT * FROM annotation_places LEFT JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = ? AND annotationType = ? AND syncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Argument 1 is versionId, argument 2 the encoded type, argument 3 the state to exclude.
    _statement.bindLong(_argIndex, versionId);
    _argIndex = 2;
    _statement.bindString(_argIndex, __converters.encodeFileKind(type));
    _argIndex = 3;
    // Rows in this state are excluded: passing Deleted hides annotations marked Deleted and keeps
    // New, Modified and UpToDate.
    _statement.bindString(_argIndex, syncStateToString(state));
    // createFlow reruns the callable after any write to one of these tables, including the folder,
    // junction and attachment tables that feed the relations; true runs each rerun in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"annotations",
      "annotationFoldersToAnnotations",
      "annotationFolders",
      "annotation_attachments",
      "annotation_places"}, new Callable<List<PlacedAnnotationWithAttachments>>() {
      @Override
      @NonNull
      public List<PlacedAnnotationWithAttachments> call() throws Exception {
        // The transaction spans the place query and the three relation loads, so each emission
        // reflects one database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Place fields are resolved by name in the joined result. annotationPlaceUuid and
            // annotationPlaceSyncState exist only on places, so they cannot pick up the
            // annotations columns.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
            final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
            final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
            final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
            final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
            final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
            final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
            final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
            final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
            // Three relation maps, all keyed by annotation uuid: one annotation per key, a folder
            // list per key, and an attachment list per key.
            final ArrayMap<String, AnnotationEntity> _collectionAnnotation = new ArrayMap<String, AnnotationEntity>();
            final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationFolderEntity>>();
            final ArrayMap<String, ArrayList<AnnotationAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<AnnotationAttachment>>();
            // First pass: register each annotation uuid once; two places of the same annotation
            // share one entry in each map.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAnnotationUuid);
              // The null placeholder marks the key for loadAnnotationsByUuid, which overwrites it
              // when the row exists.
              _collectionAnnotation.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionFolders.containsKey(_tmpKey_1)) {
                _collectionFolders.put(_tmpKey_1, new ArrayList<AnnotationFolderEntity>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionAttachments.containsKey(_tmpKey_2)) {
                _collectionAttachments.put(_tmpKey_2, new ArrayList<AnnotationAttachment>());
              }
            }
            // Rewinds so the assembly pass starts again from the first row.
            _cursor.moveToPosition(-1);
            // The order of the three loads does not matter: each fills its own map and none reads
            // the others.
            loadAnnotationsByUuid(_collectionAnnotation);
            loadFoldersForAnnotations(_collectionFolders);
            loadAttachmentsForAnnotations(_collectionAttachments);
            // One result per place row, not per annotation.
            final List<PlacedAnnotationWithAttachments> _result = new ArrayList<PlacedAnnotationWithAttachments>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnnotationPlaceEntity _item;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final String _tmpAnnotationUuid;
              _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              // The place's state comes from annotationPlaceSyncState; the annotation's own state
              // is in the related entity.
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              final Integer _tmpPageFromIndex;
              // Checking isNull first keeps a NULL bound from being read as a number; it stays a
              // null Integer.
              if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
                _tmpPageFromIndex = null;
              } else {
                _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
              }
              final Integer _tmpPageToIndex;
              if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
                _tmpPageToIndex = null;
              } else {
                _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
              }
              final Integer _tmpWordStartIndex;
              if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
                _tmpWordStartIndex = null;
              } else {
                _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
              }
              final Integer _tmpWordEndIndex;
              if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
                _tmpWordEndIndex = null;
              } else {
                _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
              }
              final String _tmpHtmlPosition;
              if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
                _tmpHtmlPosition = null;
              } else {
                _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
              }
              final String _tmpAnnotatedText;
              _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
              // Place rebuilt from its eleven fields, in table order.
              _item = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
              final AnnotationEntity _tmpAnnotationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              // Annotation looked up by key; null if no annotations row had this uuid.
              _tmpAnnotationRelation = _collectionAnnotation.get(_tmpKey_3);
              final ArrayList<AnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              // Places of the same annotation receive the same list object, so changing one
              // result's folder list also changes the other's.
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_4);
              final ArrayList<AnnotationAttachment> _tmpAttachmentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_5);
              // Bundles place, annotation, folders and attachments into one result.
              _result.add(new PlacedAnnotationWithAttachments(_item,_tmpAnnotationRelation,_tmpFoldersCollection,_tmpAttachmentsCollection));
            }
            // Marks the transaction successful so that endTransaction commits instead of rolling
            // back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The Flow reuses the statement on every rerun, so it is released only when the callable
      // itself is garbage collected, which returns it to the RoomSQLiteQuery pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes annotation_places rows by their own uuids, the annotationPlaceUuid values, not by
   * annotation uuid; the annotations themselves stay.
   */
  @Override
  public Object deleteAnnotationsByUuids(final String[] uuids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is rebuilt on each call because the IN list length follows the array. Two uuids
        // give IN (?,?); an empty array gives IN (), which SQLite accepts and which matches
        // nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM annotation_places WHERE annotationPlaceUuid IN (");
        final int _inputSize = uuids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled per call rather than shared, since the SQL text changes with the array length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (final String _item : uuids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The transaction opens after binding and wraps only the execute; a failure rolls it back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts or replaces every folder in the array inside one transaction, so on an exception none
   * of them are written.
   */
  @Override
  public Object insertFolders(final AnnotationFolderEntity[] folders,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert runs the replace-on-clash statement once per folder.
          __insertionAdapterOfAnnotationFolderEntity.insert(folders);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the number of annotations whose syncState differs from state, and emits again after any
   * write to annotations.
   */
  @Override
  public Flow<Integer> nonSyncedAnnotationsCount(final SyncState state) {
    // The != test counts everything except this state; passing UpToDate counts the New, Modified
    // and Deleted rows.
    final String _sql = "SELECT COUNT(*) FROM annotations WHERE syncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    // false: a single query needs no transaction, and only the annotations table is observed.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotations"},
        new Callable<Integer>() {
          @Override
          @NonNull
          public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final Integer _result;
              // COUNT(*) always yields one row; the 0 branch still covers an empty cursor.
              if (_cursor.moveToFirst()) {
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

          // Flow reruns share the statement, so it is released only when the callable is garbage
          // collected.
          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Updates the stored rows of the given folders, matched by uuid, in one transaction. The array
   * holds folder entities, and folders with no stored row are skipped without error.
   */
  @Override
  public Object upsertPlaces(final AnnotationFolderEntity[] places,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple returns the total number of rows changed, which is discarded here.
          __updateAdapterOfAnnotationFolderEntity.handleMultiple(places);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the interface's default body through loadFullSnapshot inside withTransaction. Every DAO
   * call that body makes therefore shares one transaction and rolls back together if it throws.
   */
  @Override
  public Object clearAnnotationFolders(final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return loadFullSnapshot(continuation);
    }, $completion);
  }

  /**
   * Emits the number of folders not in state, and emits again after writes to annotationFolders.
   */
  @Override
  public Flow<Integer> nonSyncedAnnotationFoldersCount(final SyncState state) {
    // Same != rule as the annotation count: passing UpToDate counts the folders that are not
    // UpToDate.
    final String _sql = "SELECT COUNT(*) FROM annotationFolders WHERE syncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotationFolders"},
        new Callable<Integer>() {
          @Override
          @NonNull
          public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final Integer _result;
              if (_cursor.moveToFirst()) {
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

  /**
   * Deletes nothing: it returns the uuids of annotations linked to folder uuid and to no other
   * folder. Example: annotation A is linked to folders F and G, and B only to F. For uuid F the
   * subquery counts A twice and B once, so only B is returned.
   */
  @Override
  public Object deleteAnnotationAttachment(final String uuid,
      final Continuation<? super List<String>> $completion) {
    // The subquery groups the junction table by annotation and keeps those with exactly one link;
    // the outer query then keeps the ones whose single link points at the given folder.
    final String _sql = "SELECT annotationUuid FROM annotationFoldersToAnnotations WHERE annotationFolderUuid = ? AND annotationUuid IN (SELECT annotationUuid FROM annotationFoldersToAnnotations GROUP BY annotationUuid HAVING COUNT(annotationFolderUuid) = 1) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on Room's transaction dispatcher, and the callable opens a transaction of its own
    // around the read.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column 0 is the only selected column, annotationUuid.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _item;
              _item = _cursor.getString(0);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released after the single run.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Only reads: returns the annotations rows whose uuid is in list, deletes nothing and uses no
   * transaction.
   */
  @Override
  public Object deleteAnnotationPlaces(final String[] list,
      final Continuation<? super List<AnnotationEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM annotations WHERE uuid IN (");
    // One placeholder per uuid; three uuids give IN (?,?,?) followed by a space.
    final int _inputSize = list.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the count is just its length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : list) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction for this single read; the cancellation signal lets the caller's
    // cancellation stop it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationEntity>>() {
      @Override
      @NonNull
      public List<AnnotationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Annotation columns are resolved by name; a missing one throws.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationType");
          final int _cursorIndexOfMarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markColor");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final List<AnnotationEntity> _result = new ArrayList<AnnotationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationEntity _item_1;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final AnnotationType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __converters.decodeFileKind(_tmp);
            final MarkColor _tmpMarkColor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMarkColor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMarkColor);
            }
            // A NULL markColor is handed to the nullable decoder as null.
            _tmpMarkColor = __converters.decodeNullableEnum(_tmp_1);
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _item_1 = new AnnotationEntity(_tmpUuid,_tmpType,_tmpMarkColor,_tmpUpdateTimestamp,_tmpSyncState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released here, so this callable runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns every attachment row, unfiltered.
   */
  @Override
  public Object getAnnotationsUuidsForDeletion(
      final Continuation<? super List<AnnotationAttachment>> $completion) {
    final String _sql = "SELECT * FROM annotation_attachments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationAttachment>>() {
      @Override
      @NonNull
      public List<AnnotationAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Attachment columns are resolved by name.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final List<AnnotationAttachment> _result = new ArrayList<AnnotationAttachment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationAttachment _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpAnnotationUuid;
            _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
            final AnnotationAttachment.AttachmentContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            // contentType is decoded by the same converter used when writing.
            _tmpContentType = __converters.decodeAttachmentKind(_tmp);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _item = new AnnotationAttachment(_tmpUuid,_tmpAnnotationUuid,_tmpContentType,_tmpContent,_tmpUpdateTimestamp,_tmpSyncState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits the places of version id that cover page, whose annotation has type and is not in
   * syncState, together with the annotation, its folders and its attachments. It reruns after
   * writes to any of the five listed tables.
   */
  @Override
  public Flow<List<PlacedAnnotationWithAttachments>> getBookmarkAnnotationFromPage(final long id,
      final int page, final AnnotationType type, final SyncState syncState) {
    // A place covers page when pageFromIndex <= page <= pageToIndex. A place spanning pages 3 to 5
    // matches page 4 (3 <= 4 and 5 >= 4) but not page 6 (5 >= 6 fails); places with NULL bounds
    // never match. As before, the LEFT JOIN plus the annotation filters drops places without an
    // annotation.
    final String _sql = "SELECT * FROM annotation_places LEFT JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = ? AND (pageFromIndex <= ? AND pageToIndex >= ?) AND annotationType = ? AND syncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // page fills both range placeholders, positions 2 and 3.
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    _argIndex = 4;
    _statement.bindString(_argIndex, __converters.encodeFileKind(type));
    _argIndex = 5;
    // Position 5 holds the state to exclude.
    _statement.bindString(_argIndex, syncStateToString(syncState));
    return CoroutinesRoom.createFlow(__db, true, new String[] {"annotations",
      "annotationFoldersToAnnotations",
      "annotationFolders",
      "annotation_attachments",
      "annotation_places"}, new Callable<List<PlacedAnnotationWithAttachments>>() {
      @Override
      @NonNull
      public List<PlacedAnnotationWithAttachments> call() throws Exception {
        // One transaction covers the place read and the three relation loads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
            final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
            final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
            final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
            final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
            final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
            final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
            final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
            final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
            final ArrayMap<String, AnnotationEntity> _collectionAnnotation = new ArrayMap<String, AnnotationEntity>();
            final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationFolderEntity>>();
            final ArrayMap<String, ArrayList<AnnotationAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<AnnotationAttachment>>();
            // First pass registers each distinct annotation uuid in all three maps.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _collectionAnnotation.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionFolders.containsKey(_tmpKey_1)) {
                _collectionFolders.put(_tmpKey_1, new ArrayList<AnnotationFolderEntity>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionAttachments.containsKey(_tmpKey_2)) {
                _collectionAttachments.put(_tmpKey_2, new ArrayList<AnnotationAttachment>());
              }
            }
            // Rewinds before assembly.
            _cursor.moveToPosition(-1);
            // Relation loads; each one splits into batches above 999 distinct annotations.
            loadAnnotationsByUuid(_collectionAnnotation);
            loadFoldersForAnnotations(_collectionFolders);
            loadAttachmentsForAnnotations(_collectionAttachments);
            final List<PlacedAnnotationWithAttachments> _result = new ArrayList<PlacedAnnotationWithAttachments>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnnotationPlaceEntity _item;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final String _tmpAnnotationUuid;
              _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              final Integer _tmpPageFromIndex;
              // isNull is checked first so a NULL bound stays null instead of being read as a
              // number.
              if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
                _tmpPageFromIndex = null;
              } else {
                _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
              }
              final Integer _tmpPageToIndex;
              if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
                _tmpPageToIndex = null;
              } else {
                _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
              }
              final Integer _tmpWordStartIndex;
              if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
                _tmpWordStartIndex = null;
              } else {
                _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
              }
              final Integer _tmpWordEndIndex;
              if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
                _tmpWordEndIndex = null;
              } else {
                _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
              }
              final String _tmpHtmlPosition;
              if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
                _tmpHtmlPosition = null;
              } else {
                _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
              }
              final String _tmpAnnotatedText;
              _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
              _item = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
              final AnnotationEntity _tmpAnnotationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              // Null when no annotations row matched, although the filters above already require
              // one.
              _tmpAnnotationRelation = _collectionAnnotation.get(_tmpKey_3);
              final ArrayList<AnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_4);
              final ArrayList<AnnotationAttachment> _tmpAttachmentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_5);
              // One result per place row; results for the same annotation share their relation
              // objects.
              _result.add(new PlacedAnnotationWithAttachments(_item,_tmpAnnotationRelation,_tmpFoldersCollection,_tmpAttachmentsCollection));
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

      // Released once the Flow's callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the uuids of places, not annotations, whose annotationPlaceSyncState equals syncState.
   */
  @Override
  public Object getAnnotationsUuidsForSyncState(final SyncState syncState,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT annotationPlaceUuid FROM annotation_places WHERE annotationPlaceSyncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(syncState));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Index 0 is the single selected column, annotationPlaceUuid.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs the interface's default body through insertAnnotationWithFoldersImpl inside
   * withTransaction, so the annotation and folder writes it makes commit together or not at all.
   */
  @Override
  public Object saveAnnotationsForBook(final AnnotationEntity annotationEntity,
      final List<AnnotationFolderEntity> folders, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return insertAnnotationWithFoldersImpl(annotationEntity, folders, continuation);
    }, $completion);
  }

  /**
   * Returns the attachment rows whose syncState equals syncState, as full rows rather than a
   * count.
   */
  @Override
  public Object getAttachmentsCountByStatus(final SyncState syncState,
      final Continuation<? super List<AnnotationAttachment>> $completion) {
    // Equality filter: only one state is matched.
    final String _sql = "SELECT * FROM annotation_attachments WHERE syncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(syncState));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationAttachment>>() {
      @Override
      @NonNull
      public List<AnnotationAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final List<AnnotationAttachment> _result = new ArrayList<AnnotationAttachment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationAttachment _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpAnnotationUuid;
            _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
            final AnnotationAttachment.AttachmentContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            // contentType is decoded by the shared converter.
            _tmpContentType = __converters.decodeAttachmentKind(_tmp);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _item = new AnnotationAttachment(_tmpUuid,_tmpAnnotationUuid,_tmpContentType,_tmpContent,_tmpUpdateTimestamp,_tmpSyncState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the annotationFolders rows in exactly this state.
   */
  @Override
  public Object getPlacesCountByStatus(final SyncState syncState,
      final Continuation<? super List<AnnotationFolderEntity>> $completion) {
    final String _sql = "SELECT * FROM annotationFolders WHERE syncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(syncState));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationFolderEntity>>() {
      @Override
      @NonNull
      public List<AnnotationFolderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // own and shared are resolved by name; their 0 or 1 values become booleans below.
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfShareName = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing_name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final List<AnnotationFolderEntity> _result = new ArrayList<AnnotationFolderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationFolderEntity _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpIsOwned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOwn);
            // Any non-zero integer reads as true.
            _tmpIsOwned = _tmp != 0;
            final boolean _tmpIsShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpIsShared = _tmp_1 != 0;
            final String _tmpShareName;
            if (_cursor.isNull(_cursorIndexOfShareName)) {
              _tmpShareName = null;
            } else {
              _tmpShareName = _cursor.getString(_cursorIndexOfShareName);
            }
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final SyncState _tmpSyncState;
            // Throws IllegalArgumentException on text that is not a SyncState name.
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _item = new AnnotationFolderEntity(_tmpUuid,_tmpTitle,_tmpIsOwned,_tmpIsShared,_tmpShareName,_tmpVersion,_tmpSyncState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns every annotation_places row, unfiltered, as place entities.
   */
  @Override
  public Object getFolderCount(
      final Continuation<? super List<AnnotationPlaceEntity>> $completion) {
    final String _sql = "SELECT * FROM annotation_places";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationPlaceEntity>>() {
      @Override
      @NonNull
      public List<AnnotationPlaceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Place columns are resolved by name, including the place-specific key and state names.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
          final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
          final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
          final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
          final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
          final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
          final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
          final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
          final List<AnnotationPlaceEntity> _result = new ArrayList<AnnotationPlaceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationPlaceEntity _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpAnnotationUuid;
            _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            final Integer _tmpPageFromIndex;
            // NULL page and word bounds stay null rather than becoming numbers.
            if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
              _tmpPageFromIndex = null;
            } else {
              _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
            }
            final Integer _tmpPageToIndex;
            if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
              _tmpPageToIndex = null;
            } else {
              _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
            }
            final Integer _tmpWordStartIndex;
            if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
              _tmpWordStartIndex = null;
            } else {
              _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
            }
            final Integer _tmpWordEndIndex;
            if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
              _tmpWordEndIndex = null;
            } else {
              _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
            }
            final String _tmpHtmlPosition;
            if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
              _tmpHtmlPosition = null;
            } else {
              _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
            }
            final String _tmpAnnotatedText;
            _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
            _item = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes annotations rows by uuid in one transaction; this statement does not touch place,
   * attachment or junction rows.
   */
  @Override
  public Object deleteAnnotations(final String[] uuids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM annotations WHERE uuid IN (");
        // The placeholder count follows the array; an empty array gives IN () and deletes nothing.
        final int _inputSize = uuids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (final String _item : uuids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The transaction wraps only the execute; binding happens before it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the places of version id that cover page and whose annotation has type, together with
   * the annotation, its folders and its attachments. There is no sync-state filter, so Deleted
   * annotations are included.
   */
  @Override
  public Flow<List<PlacedAnnotationWithAttachments>> getAllGraphicAnnotationForPage(
      final long id, final int page, final AnnotationType type) {
    // The INNER JOIN keeps only places with a matching annotation. The page range works as in
    // getBookmarkAnnotationFromPage, and the doubled space in the SQL has no effect.
    final String _sql = "SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = ? AND (pageFromIndex  <= ? AND pageToIndex >= ?) AND annotationType = ? ";
    // Four arguments: the version, the page twice, then the type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    _argIndex = 4;
    _statement.bindString(_argIndex, __converters.encodeFileKind(type));
    // Observes the same five tables, so writes to folders, links or attachments rerun it.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"annotations",
      "annotationFoldersToAnnotations",
      "annotationFolders",
      "annotation_attachments",
      "annotation_places"}, new Callable<List<PlacedAnnotationWithAttachments>>() {
      @Override
      @NonNull
      public List<PlacedAnnotationWithAttachments> call() throws Exception {
        // A single transaction covers the place read and the relation loads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
            final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
            final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
            final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
            final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
            final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
            final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
            final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
            final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
            final ArrayMap<String, AnnotationEntity> _collectionAnnotation = new ArrayMap<String, AnnotationEntity>();
            final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationFolderEntity>>();
            final ArrayMap<String, ArrayList<AnnotationAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<AnnotationAttachment>>();
            // First pass: one entry per distinct annotation uuid in each map.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _collectionAnnotation.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionFolders.containsKey(_tmpKey_1)) {
                _collectionFolders.put(_tmpKey_1, new ArrayList<AnnotationFolderEntity>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionAttachments.containsKey(_tmpKey_2)) {
                _collectionAttachments.put(_tmpKey_2, new ArrayList<AnnotationAttachment>());
              }
            }
            // Rewinds so assembly starts at row 0.
            _cursor.moveToPosition(-1);
            // Fills the annotation, folder and attachment maps.
            loadAnnotationsByUuid(_collectionAnnotation);
            loadFoldersForAnnotations(_collectionFolders);
            loadAttachmentsForAnnotations(_collectionAttachments);
            final List<PlacedAnnotationWithAttachments> _result = new ArrayList<PlacedAnnotationWithAttachments>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnnotationPlaceEntity _item;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final String _tmpAnnotationUuid;
              _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              final Integer _tmpPageFromIndex;
              if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
                _tmpPageFromIndex = null;
              } else {
                _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
              }
              final Integer _tmpPageToIndex;
              if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
                _tmpPageToIndex = null;
              } else {
                _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
              }
              final Integer _tmpWordStartIndex;
              if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
                _tmpWordStartIndex = null;
              } else {
                _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
              }
              final Integer _tmpWordEndIndex;
              if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
                _tmpWordEndIndex = null;
              } else {
                _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
              }
              final String _tmpHtmlPosition;
              if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
                _tmpHtmlPosition = null;
              } else {
                _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
              }
              final String _tmpAnnotatedText;
              _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
              _item = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
              final AnnotationEntity _tmpAnnotationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              // Annotation taken from the loaded map.
              _tmpAnnotationRelation = _collectionAnnotation.get(_tmpKey_3);
              final ArrayList<AnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_4);
              final ArrayList<AnnotationAttachment> _tmpAttachmentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_5);
              // One result per place row.
              _result.add(new PlacedAnnotationWithAttachments(_item,_tmpAnnotationRelation,_tmpFoldersCollection,_tmpAttachmentsCollection));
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

      // The statement lives as long as the Flow's callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the attachments of one annotation that are not in syncState, and emits again after
   * writes to annotation_attachments.
   */
  @Override
  public Flow<List<AnnotationAttachment>> getDisplayedAnnotationAttachments(final String uuid,
      final SyncState syncState) {
    // uuid here is the annotation's uuid, compared with annotationUuid.
    final String _sql = "SELECT * FROM annotation_attachments WHERE annotationUuid = ? AND syncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    _argIndex = 2;
    _statement.bindString(_argIndex, syncStateToString(syncState));
    // Only the attachments table is observed, so changes to the annotation itself do not rerun
    // this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotation_attachments"},
        new Callable<List<AnnotationAttachment>>() {
          @Override
          @NonNull
          public List<AnnotationAttachment> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
              final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
              final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
              final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
              final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
              final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
              final List<AnnotationAttachment> _result = new ArrayList<AnnotationAttachment>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final AnnotationAttachment _item;
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpAnnotationUuid;
                _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
                final AnnotationAttachment.AttachmentContentType _tmpContentType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfContentType);
                // Content type is decoded with the same converter that encoded it.
                _tmpContentType = __converters.decodeAttachmentKind(_tmp);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpUpdateTimestamp;
                _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
                final SyncState _tmpSyncState;
                _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
                _item = new AnnotationAttachment(_tmpUuid,_tmpAnnotationUuid,_tmpContentType,_tmpContent,_tmpUpdateTimestamp,_tmpSyncState);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          // Released when the callable is garbage collected.
          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Inserts or replaces the given place rows in annotation_places, in one transaction; the array
   * holds AnnotationPlaceEntity values.
   */
  @Override
  public Object insertAnnotationFolders(final AnnotationPlaceEntity[] places,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each place replaces any stored row that has the same key.
          __insertionAdapterOfAnnotationPlaceEntity.insert(places);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the number of places whose annotationPlaceSyncState differs from state.
   */
  @Override
  public Flow<Integer> nonSyncedAnnotationPlacesCount(final SyncState state) {
    // Filters on the place's own state column, not the annotation's.
    final String _sql = "SELECT COUNT(*) FROM annotation_places WHERE annotationPlaceSyncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotation_places"},
        new Callable<Integer>() {
          @Override
          @NonNull
          public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final Integer _result;
              // COUNT returns one row; 0 is only a fallback.
              if (_cursor.moveToFirst()) {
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

          // The statement is reused across reruns until the callable is collected.
          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Emits every folder not in state, and emits again after folder writes.
   */
  @Override
  public Flow<List<AnnotationFolderEntity>> getDisplayedAnnotationFolders(final SyncState state) {
    // Passing Deleted here hides the folders marked Deleted.
    final String _sql = "SELECT * FROM annotationFolders WHERE syncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotationFolders"},
        new Callable<List<AnnotationFolderEntity>>() {
          @Override
          @NonNull
          public List<AnnotationFolderEntity> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
              final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
              final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
              final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
              final int _cursorIndexOfShareName = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing_name");
              final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
              final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
              final List<AnnotationFolderEntity> _result = new ArrayList<AnnotationFolderEntity>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final AnnotationFolderEntity _item;
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final boolean _tmpIsOwned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOwn);
                // 0 reads as false, anything else as true.
                _tmpIsOwned = _tmp != 0;
                final boolean _tmpIsShared;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
                _tmpIsShared = _tmp_1 != 0;
                final String _tmpShareName;
                if (_cursor.isNull(_cursorIndexOfShareName)) {
                  _tmpShareName = null;
                } else {
                  _tmpShareName = _cursor.getString(_cursorIndexOfShareName);
                }
                final long _tmpVersion;
                _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                final SyncState _tmpSyncState;
                _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
                _item = new AnnotationFolderEntity(_tmpUuid,_tmpTitle,_tmpIsOwned,_tmpIsShared,_tmpShareName,_tmpVersion,_tmpSyncState);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          // Released once the callable is collected.
          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Emits the place of one annotation within one version, with its annotation and folders, or null
   * when there is none. The flowAnnotationFolderUuid argument is compared with annotationUuid.
   */
  @Override
  public Flow<PlacedAnnotation> getAnnotationAttachmentByUuid(final long versionId,
      final String flowAnnotationFolderUuid) {
    // No join: the annotation and its folders come from the relation loaders instead.
    final String _sql = "SELECT * FROM annotation_places WHERE annotationUuid = ? AND versionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 takes flowAnnotationFolderUuid as the annotationUuid to match; position 2 takes
    // the version.
    _statement.bindString(_argIndex, flowAnnotationFolderUuid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, versionId);
    // Four tables are observed; attachments are not read, so annotation_attachments is left out.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"annotations",
      "annotationFoldersToAnnotations",
      "annotationFolders",
      "annotation_places"}, new Callable<PlacedAnnotation>() {
      @Override
      @Nullable
      public PlacedAnnotation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
            final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
            final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
            final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
            final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
            final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
            final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
            final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
            final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
            final ArrayMap<String, AnnotationEntity> _collectionAnnotation = new ArrayMap<String, AnnotationEntity>();
            final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationFolderEntity>>();
            // The first pass registers the annotation uuid of every matching place, even though
            // only the first row becomes a result.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _collectionAnnotation.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionFolders.containsKey(_tmpKey_1)) {
                _collectionFolders.put(_tmpKey_1, new ArrayList<AnnotationFolderEntity>());
              }
            }
            // Rewinds after the key pass; the relation loads then run before the first row is
            // read.
            _cursor.moveToPosition(-1);
            loadAnnotationsByUuid(_collectionAnnotation);
            loadFoldersForAnnotations(_collectionFolders);
            final PlacedAnnotation _result;
            // Only the first row becomes the result. If one annotation has two places in the same
            // version, the second is ignored; if there are none, the Flow emits null.
            if (_cursor.moveToFirst()) {
              final AnnotationPlaceEntity _tmpPlace;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final String _tmpAnnotationUuid;
              _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              final Integer _tmpPageFromIndex;
              if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
                _tmpPageFromIndex = null;
              } else {
                _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
              }
              final Integer _tmpPageToIndex;
              if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
                _tmpPageToIndex = null;
              } else {
                _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
              }
              final Integer _tmpWordStartIndex;
              if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
                _tmpWordStartIndex = null;
              } else {
                _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
              }
              final Integer _tmpWordEndIndex;
              if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
                _tmpWordEndIndex = null;
              } else {
                _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
              }
              final String _tmpHtmlPosition;
              if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
                _tmpHtmlPosition = null;
              } else {
                _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
              }
              final String _tmpAnnotatedText;
              _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
              _tmpPlace = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
              final AnnotationEntity _tmpAnnotation;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              // Null when the annotations table has no row for this uuid.
              _tmpAnnotation = _collectionAnnotation.get(_tmpKey_2);
              final ArrayList<AnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_3);
              // Bundles the place, the annotation and its folders; this type carries no
              // attachments.
              _result = new PlacedAnnotation(_tmpPlace,_tmpAnnotation,_tmpFoldersCollection);
            } else {
              _result = null;
            }
            // Marks the read transaction successful before returning.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is kept for reruns and released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the interface's default body through upsertPlaceImpl inside withTransaction, so whatever
   * it writes for the annotation, the place and flowFolderUuid commits or rolls back together.
   */
  @Override
  public Object saveFolderAnnotations(final AnnotationEntity annotationEntity,
      final AnnotationPlaceEntity annotationPlaceEntity, final String flowFolderUuid,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return upsertPlaceImpl(annotationEntity, annotationPlaceEntity, flowFolderUuid, continuation);
    }, $completion);
  }

  /**
   * Returns annotations joined to their places in version id. The result holds one entity per
   * place row, so an annotation with two places in the version appears twice.
   */
  @Override
  public Object getAnnotationCountForPage(final long id,
      final Continuation<? super List<AnnotationEntity>> $completion) {
    // The INNER JOIN drops annotations without a place in the version; versionId exists only on
    // places.
    final String _sql = "SELECT * FROM annotations INNER JOIN annotation_places ON annotations.uuid = annotation_places.annotationUuid WHERE versionId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationEntity>>() {
      @Override
      @NonNull
      public List<AnnotationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Annotation columns are resolved by name in the joined row.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationType");
          final int _cursorIndexOfMarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markColor");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final List<AnnotationEntity> _result = new ArrayList<AnnotationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationEntity _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final AnnotationType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // Type is decoded by the shared converter.
            _tmpType = __converters.decodeFileKind(_tmp);
            final MarkColor _tmpMarkColor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMarkColor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMarkColor);
            }
            _tmpMarkColor = __converters.decodeNullableEnum(_tmp_1);
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _item = new AnnotationEntity(_tmpUuid,_tmpType,_tmpMarkColor,_tmpUpdateTimestamp,_tmpSyncState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the run, so the callable is single-use.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the annotationFolders rows whose uuid is in folderUuids, in one transaction; this
   * statement does not remove the junction rows that point at them.
   */
  @Override
  public Object getFolderUuidsByUuids(final String[] folderUuids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM annotationFolders WHERE uuid IN (");
        // The IN list length follows the array; an empty array deletes nothing.
        final int _inputSize = folderUuids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (final String _item : folderUuids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The transaction wraps only the execute.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the folder with uuid id, or null while no such row exists, and emits again after folder
   * writes.
   */
  @Override
  public Flow<AnnotationFolderEntity> getAnnotationFolderByUuid(final String id) {
    final String _sql = "SELECT * FROM annotationFolders WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotationFolders"},
        new Callable<AnnotationFolderEntity>() {
          @Override
          @Nullable
          public AnnotationFolderEntity call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
              final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
              final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
              final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
              final int _cursorIndexOfShareName = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing_name");
              final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
              final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
              final AnnotationFolderEntity _result;
              // Only the first row is read; the result is null when the cursor is empty.
              if (_cursor.moveToFirst()) {
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final boolean _tmpIsOwned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOwn);
                // Non-zero means owned.
                _tmpIsOwned = _tmp != 0;
                final boolean _tmpIsShared;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
                _tmpIsShared = _tmp_1 != 0;
                final String _tmpShareName;
                if (_cursor.isNull(_cursorIndexOfShareName)) {
                  _tmpShareName = null;
                } else {
                  _tmpShareName = _cursor.getString(_cursorIndexOfShareName);
                }
                final long _tmpVersion;
                _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                final SyncState _tmpSyncState;
                _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
                _result = new AnnotationFolderEntity(_tmpUuid,_tmpTitle,_tmpIsOwned,_tmpIsShared,_tmpShareName,_tmpVersion,_tmpSyncState);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          // Released when the callable is collected.
          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Returns the uuids of folders in exactly this state.
   */
  @Override
  public Object getDeletedAnnotationFolderUuids(final SyncState state,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT uuid FROM annotationFolders WHERE syncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Index 0 is the single selected column.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Inserts or replaces junction rows, each linking an annotation uuid to a folder uuid, in one
   * transaction.
   */
  @Override
  public Object insertAnnotationAttachments(
      final AnnotationToAnnotationFolderEntity[] attachments,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One insert per link; a clashing row is replaced.
          __insertionAdapterOfAnnotationToAnnotationFolderEntity.insert(attachments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the first place of version id that covers page and whose annotation has type, together
   * with the annotation, its folders and its attachments, or null when nothing matches. There is
   * no sync-state filter.
   */
  @Override
  public Flow<PlacedAnnotationWithAttachments> getBaseGraphicAnnotationForPage(final long id,
      final int page, final AnnotationType type) {
    // Same SQL as getAllGraphicAnnotationForPage; only the shape of the result differs.
    final String _sql = "SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = ? AND (pageFromIndex  <= ? AND pageToIndex >= ?) AND annotationType = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    _argIndex = 4;
    _statement.bindString(_argIndex, __converters.encodeFileKind(type));
    return CoroutinesRoom.createFlow(__db, true, new String[] {"annotations",
      "annotationFoldersToAnnotations",
      "annotationFolders",
      "annotation_attachments",
      "annotation_places"}, new Callable<PlacedAnnotationWithAttachments>() {
      @Override
      @Nullable
      public PlacedAnnotationWithAttachments call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
            final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
            final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
            final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
            final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
            final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
            final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
            final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
            final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
            final ArrayMap<String, AnnotationEntity> _collectionAnnotation = new ArrayMap<String, AnnotationEntity>();
            final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationFolderEntity>>();
            final ArrayMap<String, ArrayList<AnnotationAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<AnnotationAttachment>>();
            // Relation keys are collected for every matching row, so all of them are loaded,
            // although only the first row is returned.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _collectionAnnotation.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionFolders.containsKey(_tmpKey_1)) {
                _collectionFolders.put(_tmpKey_1, new ArrayList<AnnotationFolderEntity>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionAttachments.containsKey(_tmpKey_2)) {
                _collectionAttachments.put(_tmpKey_2, new ArrayList<AnnotationAttachment>());
              }
            }
            // Rewinds, then loads all three relations before the first row is read.
            _cursor.moveToPosition(-1);
            loadAnnotationsByUuid(_collectionAnnotation);
            loadFoldersForAnnotations(_collectionFolders);
            loadAttachmentsForAnnotations(_collectionAttachments);
            final PlacedAnnotationWithAttachments _result;
            // moveToFirst takes the first row in SQLite's result order. The query has no ORDER BY,
            // so it does not fix which place comes first when several match.
            if (_cursor.moveToFirst()) {
              final AnnotationPlaceEntity _tmpPlace;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final String _tmpAnnotationUuid;
              _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              final Integer _tmpPageFromIndex;
              if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
                _tmpPageFromIndex = null;
              } else {
                _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
              }
              final Integer _tmpPageToIndex;
              if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
                _tmpPageToIndex = null;
              } else {
                _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
              }
              final Integer _tmpWordStartIndex;
              if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
                _tmpWordStartIndex = null;
              } else {
                _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
              }
              final Integer _tmpWordEndIndex;
              if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
                _tmpWordEndIndex = null;
              } else {
                _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
              }
              final String _tmpHtmlPosition;
              if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
                _tmpHtmlPosition = null;
              } else {
                _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
              }
              final String _tmpAnnotatedText;
              _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
              _tmpPlace = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
              final AnnotationEntity _tmpAnnotation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAnnotation = _collectionAnnotation.get(_tmpKey_3);
              final ArrayList<AnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_4);
              final ArrayList<AnnotationAttachment> _tmpAttachmentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_5);
              // The first match, bundled with its relations.
              _result = new PlacedAnnotationWithAttachments(_tmpPlace,_tmpAnnotation,_tmpFoldersCollection,_tmpAttachmentsCollection);
            } else {
              // No matching place, so the Flow emits null.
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

      // Released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every place of the annotation with this uuid, across all versions.
   */
  @Override
  public Object getAnnotationPlacesByUuid(final String uuid,
      final Continuation<? super List<AnnotationPlaceEntity>> $completion) {
    // Matches annotationUuid, so uuid is an annotation uuid, not a place uuid.
    final String _sql = "SELECT * FROM annotation_places WHERE annotationUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationPlaceEntity>>() {
      @Override
      @NonNull
      public List<AnnotationPlaceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
          final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
          final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
          final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
          final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
          final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
          final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
          final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
          final List<AnnotationPlaceEntity> _result = new ArrayList<AnnotationPlaceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationPlaceEntity _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpAnnotationUuid;
            _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            final Integer _tmpPageFromIndex;
            // Nullable bounds are read with an isNull check first.
            if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
              _tmpPageFromIndex = null;
            } else {
              _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
            }
            final Integer _tmpPageToIndex;
            if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
              _tmpPageToIndex = null;
            } else {
              _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
            }
            final Integer _tmpWordStartIndex;
            if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
              _tmpWordStartIndex = null;
            } else {
              _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
            }
            final Integer _tmpWordEndIndex;
            if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
              _tmpWordEndIndex = null;
            } else {
              _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
            }
            final String _tmpHtmlPosition;
            if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
              _tmpHtmlPosition = null;
            } else {
              _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
            }
            final String _tmpAnnotatedText;
            _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
            _item = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the uuids of attachments in exactly this state.
   */
  @Override
  public Object getDeletedAnnotationAttachmentsUuids(final SyncState state,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT uuid FROM annotation_attachments WHERE syncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits all attachments of one annotation whatever their state, and emits again after attachment
   * writes.
   */
  @Override
  public Flow<List<AnnotationAttachment>> getAnnotationAttachmentsByUuid(final String uuid) {
    final String _sql = "SELECT * FROM annotation_attachments WHERE annotationUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotation_attachments"},
        new Callable<List<AnnotationAttachment>>() {
          @Override
          @NonNull
          public List<AnnotationAttachment> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
              final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
              final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
              final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
              final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
              final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
              final List<AnnotationAttachment> _result = new ArrayList<AnnotationAttachment>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final AnnotationAttachment _item;
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpAnnotationUuid;
                _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
                final AnnotationAttachment.AttachmentContentType _tmpContentType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfContentType);
                // Decoded with the converter used when writing.
                _tmpContentType = __converters.decodeAttachmentKind(_tmp);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpUpdateTimestamp;
                _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
                final SyncState _tmpSyncState;
                _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
                _item = new AnnotationAttachment(_tmpUuid,_tmpAnnotationUuid,_tmpContentType,_tmpContent,_tmpUpdateTimestamp,_tmpSyncState);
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

  /**
   * Emits the places of version id whose annotation type is in types and whose annotation is not
   * in state, together with the annotation, its folders and its attachments.
   */
  @Override
  public Flow<List<PlacedAnnotationWithAttachments>> getRegularAnnotationsWithAttachments(
      final long id, final List<? extends AnnotationType> types, final SyncState state) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built at call time because the IN list grows with types.
    _stringBuilder.append("SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND annotationType IN (");
    final int _inputSize = types.size();
    // One placeholder per type. An empty list gives IN (), which SQLite accepts and which matches
    // nothing, so the Flow emits empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND syncState != ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The version, then the types, then the state: three types give 1 + 3 + 1 = 5 arguments.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Types bind from position 2 upward.
    _argIndex = 2;
    for (AnnotationType _item : types) {
      _statement.bindString(_argIndex, __converters.encodeFileKind(_item));
      _argIndex++;
    }
    // The state goes right after the types, at 2 + 3 = 5 for three types, the last placeholder.
    _argIndex = 2 + _inputSize;
    _statement.bindString(_argIndex, syncStateToString(state));
    // Observes five tables, like the other relation Flows.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"annotations",
      "annotationFoldersToAnnotations",
      "annotationFolders",
      "annotation_attachments",
      "annotation_places"}, new Callable<List<PlacedAnnotationWithAttachments>>() {
      @Override
      @NonNull
      public List<PlacedAnnotationWithAttachments> call() throws Exception {
        // One transaction covers the place read and the relation loads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
            final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
            final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
            final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
            final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
            final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
            final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
            final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
            final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
            final ArrayMap<String, AnnotationEntity> _collectionAnnotation = new ArrayMap<String, AnnotationEntity>();
            final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationFolderEntity>>();
            final ArrayMap<String, ArrayList<AnnotationAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<AnnotationAttachment>>();
            // First pass registers each distinct annotation uuid.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _collectionAnnotation.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionFolders.containsKey(_tmpKey_1)) {
                _collectionFolders.put(_tmpKey_1, new ArrayList<AnnotationFolderEntity>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionAttachments.containsKey(_tmpKey_2)) {
                _collectionAttachments.put(_tmpKey_2, new ArrayList<AnnotationAttachment>());
              }
            }
            // Rewinds before assembly.
            _cursor.moveToPosition(-1);
            // Loads annotations, folder lists and attachment lists.
            loadAnnotationsByUuid(_collectionAnnotation);
            loadFoldersForAnnotations(_collectionFolders);
            loadAttachmentsForAnnotations(_collectionAttachments);
            final List<PlacedAnnotationWithAttachments> _result = new ArrayList<PlacedAnnotationWithAttachments>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnnotationPlaceEntity _item_1;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final String _tmpAnnotationUuid;
              _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              final Integer _tmpPageFromIndex;
              if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
                _tmpPageFromIndex = null;
              } else {
                _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
              }
              final Integer _tmpPageToIndex;
              if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
                _tmpPageToIndex = null;
              } else {
                _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
              }
              final Integer _tmpWordStartIndex;
              if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
                _tmpWordStartIndex = null;
              } else {
                _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
              }
              final Integer _tmpWordEndIndex;
              if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
                _tmpWordEndIndex = null;
              } else {
                _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
              }
              final String _tmpHtmlPosition;
              if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
                _tmpHtmlPosition = null;
              } else {
                _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
              }
              final String _tmpAnnotatedText;
              _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
              _item_1 = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
              final AnnotationEntity _tmpAnnotationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAnnotationRelation = _collectionAnnotation.get(_tmpKey_3);
              final ArrayList<AnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_4);
              final ArrayList<AnnotationAttachment> _tmpAttachmentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_5);
              // One result per place row; relations are shared per annotation.
              _result.add(new PlacedAnnotationWithAttachments(_item_1,_tmpAnnotationRelation,_tmpFoldersCollection,_tmpAttachmentsCollection));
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

      // Released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the number of attachments not in state, and emits again after attachment writes.
   */
  @Override
  public Flow<Integer> nonSyncedAnnotationAttachmentsCount(final SyncState state) {
    final String _sql = "SELECT COUNT(*) FROM annotation_attachments WHERE syncState != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotation_attachments"},
        new Callable<Integer>() {
          @Override
          @NonNull
          public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final Integer _result;
              // COUNT returns one row; 0 is a fallback.
              if (_cursor.moveToFirst()) {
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

  /**
   * Returns every annotations row, unfiltered.
   */
  @Override
  public Object getAllAnnotations(
      final Continuation<? super List<AnnotationEntity>> $completion) {
    final String _sql = "SELECT * FROM annotations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationEntity>>() {
      @Override
      @NonNull
      public List<AnnotationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationType");
          final int _cursorIndexOfMarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markColor");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final List<AnnotationEntity> _result = new ArrayList<AnnotationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationEntity _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final AnnotationType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // Type is decoded by the shared converter; markColor below may be null.
            _tmpType = __converters.decodeFileKind(_tmp);
            final MarkColor _tmpMarkColor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMarkColor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMarkColor);
            }
            _tmpMarkColor = __converters.decodeNullableEnum(_tmp_1);
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _item = new AnnotationEntity(_tmpUuid,_tmpType,_tmpMarkColor,_tmpUpdateTimestamp,_tmpSyncState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits the places of version id that cover page, whose annotation type is in types and whose
   * annotation is not in state, with the annotation and its folders but no attachments.
   */
  @Override
  public Flow<List<PlacedAnnotation>> getPlacedAnnotationsForPage(final long id,
      final int page, final List<? extends AnnotationType> types, final SyncState state) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = ");
    _stringBuilder.append("?");
    // The page range works as in the other page queries: from <= page and to >= page.
    _stringBuilder.append(" AND (pageFromIndex <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND pageToIndex >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND annotationType IN (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND syncState != ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The version, the page twice, the types, then the state: two types give 2 + 4 = 6 arguments.
    final int _argCount = _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    // Types bind from position 4 upward.
    _argIndex = 4;
    for (AnnotationType _item : types) {
      _statement.bindString(_argIndex, __converters.encodeFileKind(_item));
      _argIndex++;
    }
    // The state takes the last position, 4 + n, which is 6 for two types.
    _argIndex = 4 + _inputSize;
    _statement.bindString(_argIndex, syncStateToString(state));
    // Attachments are not read, so their table is not observed.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"annotations",
      "annotationFoldersToAnnotations",
      "annotationFolders",
      "annotation_places"}, new Callable<List<PlacedAnnotation>>() {
      @Override
      @NonNull
      public List<PlacedAnnotation> call() throws Exception {
        // A transaction covers the place read and the two relation loads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
            final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
            final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
            final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
            final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
            final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
            final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
            final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
            final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
            final ArrayMap<String, AnnotationEntity> _collectionAnnotation = new ArrayMap<String, AnnotationEntity>();
            final ArrayMap<String, ArrayList<AnnotationFolderEntity>> _collectionFolders = new ArrayMap<String, ArrayList<AnnotationFolderEntity>>();
            // First pass collects annotation uuids for the two relation maps.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _collectionAnnotation.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              if (!_collectionFolders.containsKey(_tmpKey_1)) {
                _collectionFolders.put(_tmpKey_1, new ArrayList<AnnotationFolderEntity>());
              }
            }
            // Rewinds for the assembly pass.
            _cursor.moveToPosition(-1);
            // Loads only the annotation and folder relations.
            loadAnnotationsByUuid(_collectionAnnotation);
            loadFoldersForAnnotations(_collectionFolders);
            final List<PlacedAnnotation> _result = new ArrayList<PlacedAnnotation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnnotationPlaceEntity _item_1;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final String _tmpAnnotationUuid;
              _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
              final long _tmpVersionId;
              _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
              final long _tmpUpdateTimestamp;
              _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
              final SyncState _tmpSyncState;
              _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
              final Integer _tmpPageFromIndex;
              if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
                _tmpPageFromIndex = null;
              } else {
                _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
              }
              final Integer _tmpPageToIndex;
              if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
                _tmpPageToIndex = null;
              } else {
                _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
              }
              final Integer _tmpWordStartIndex;
              if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
                _tmpWordStartIndex = null;
              } else {
                _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
              }
              final Integer _tmpWordEndIndex;
              if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
                _tmpWordEndIndex = null;
              } else {
                _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
              }
              final String _tmpHtmlPosition;
              if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
                _tmpHtmlPosition = null;
              } else {
                _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
              }
              final String _tmpAnnotatedText;
              _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
              _item_1 = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
              final AnnotationEntity _tmpAnnotationRelation;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpAnnotationRelation = _collectionAnnotation.get(_tmpKey_2);
              final ArrayList<AnnotationFolderEntity> _tmpFoldersCollection;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfAnnotationUuid);
              _tmpFoldersCollection = _collectionFolders.get(_tmpKey_3);
              // Place, annotation and folders for each place row.
              _result.add(new PlacedAnnotation(_item_1,_tmpAnnotationRelation,_tmpFoldersCollection));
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

      // Released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes attachment rows by their own uuid, in one transaction.
   */
  @Override
  public Object deleteAttachmentsByUuids(final String[] uuids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM annotation_attachments WHERE uuid IN (");
        // The placeholder count follows the array; an empty array deletes nothing.
        final int _inputSize = uuids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (final String _item : uuids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The transaction wraps only the execute.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the interface's default body through updateAnnotationWithFoldersImpl inside
   * withTransaction, so the annotation and folder changes it makes are applied all together or not
   * at all.
   */
  @Override
  public Object updateAnnotationWithFolders(final AnnotationEntity annotationEntity,
      final List<AnnotationFolderEntity> folders, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return updateAnnotationWithFoldersImpl(annotationEntity, folders, continuation);
    }, $completion);
  }

  /**
   * Returns full place rows whose annotationPlaceSyncState equals syncState.
   */
  @Override
  public Object getAnnotationPlacesBySyncState(final SyncState syncState,
      final Continuation<? super List<AnnotationPlaceEntity>> $completion) {
    // Filters on the place's state, not the annotation's.
    final String _sql = "SELECT * FROM annotation_places WHERE annotationPlaceSyncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(syncState));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationPlaceEntity>>() {
      @Override
      @NonNull
      public List<AnnotationPlaceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceUuid");
          final int _cursorIndexOfAnnotationUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationUuid");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationPlaceSyncState");
          final int _cursorIndexOfPageFromIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFromIndex");
          final int _cursorIndexOfPageToIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToIndex");
          final int _cursorIndexOfWordStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordStartIndex");
          final int _cursorIndexOfWordEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEndIndex");
          final int _cursorIndexOfHtmlPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPosition");
          final int _cursorIndexOfAnnotatedText = CursorUtil.getColumnIndexOrThrow(_cursor, "annotatedText");
          final List<AnnotationPlaceEntity> _result = new ArrayList<AnnotationPlaceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationPlaceEntity _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpAnnotationUuid;
            _tmpAnnotationUuid = _cursor.getString(_cursorIndexOfAnnotationUuid);
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final long _tmpUpdateTimestamp;
            _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            final Integer _tmpPageFromIndex;
            // Nullable bounds stay null.
            if (_cursor.isNull(_cursorIndexOfPageFromIndex)) {
              _tmpPageFromIndex = null;
            } else {
              _tmpPageFromIndex = _cursor.getInt(_cursorIndexOfPageFromIndex);
            }
            final Integer _tmpPageToIndex;
            if (_cursor.isNull(_cursorIndexOfPageToIndex)) {
              _tmpPageToIndex = null;
            } else {
              _tmpPageToIndex = _cursor.getInt(_cursorIndexOfPageToIndex);
            }
            final Integer _tmpWordStartIndex;
            if (_cursor.isNull(_cursorIndexOfWordStartIndex)) {
              _tmpWordStartIndex = null;
            } else {
              _tmpWordStartIndex = _cursor.getInt(_cursorIndexOfWordStartIndex);
            }
            final Integer _tmpWordEndIndex;
            if (_cursor.isNull(_cursorIndexOfWordEndIndex)) {
              _tmpWordEndIndex = null;
            } else {
              _tmpWordEndIndex = _cursor.getInt(_cursorIndexOfWordEndIndex);
            }
            final String _tmpHtmlPosition;
            if (_cursor.isNull(_cursorIndexOfHtmlPosition)) {
              _tmpHtmlPosition = null;
            } else {
              _tmpHtmlPosition = _cursor.getString(_cursorIndexOfHtmlPosition);
            }
            final String _tmpAnnotatedText;
            _tmpAnnotatedText = _cursor.getString(_cursorIndexOfAnnotatedText);
            _item = new AnnotationPlaceEntity(_tmpUuid,_tmpAnnotationUuid,_tmpVersionId,_tmpUpdateTimestamp,_tmpSyncState,_tmpPageFromIndex,_tmpPageToIndex,_tmpWordStartIndex,_tmpWordEndIndex,_tmpHtmlPosition,_tmpAnnotatedText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Inserts or replaces the given annotations in one transaction.
   */
  @Override
  public Object insertAnnotations(final AnnotationEntity[] annotations,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One replace-on-clash insert per annotation.
          __insertionAdapterOfAnnotationEntity.insert(annotations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates the stored rows of the given annotations, matched by uuid, in one transaction;
   * annotations with no stored row are skipped.
   */
  @Override
  public Object updateAnnotationForVersion(final AnnotationEntity[] annotations,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The changed-row count is discarded.
          __updateAdapterOfAnnotationEntity.handleMultiple(annotations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates stored place rows, matched by annotationPlaceUuid, in one transaction.
   */
  @Override
  public Object updateAnnotationPlaces(final AnnotationPlaceEntity[] places,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAnnotationPlaceEntity.handleMultiple(places);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates stored attachment rows, matched by uuid, in one transaction.
   */
  @Override
  public Object updateAnnotationAttachment(final AnnotationAttachment[] attachments,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAnnotationAttachment.handleMultiple(attachments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns every annotationFolders row.
   */
  @Override
  public Object getAllAnnotationFolders(
      final Continuation<? super List<AnnotationFolderEntity>> $completion) {
    final String _sql = "SELECT * FROM annotationFolders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnnotationFolderEntity>>() {
      @Override
      @NonNull
      public List<AnnotationFolderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfShareName = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing_name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final List<AnnotationFolderEntity> _result = new ArrayList<AnnotationFolderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnnotationFolderEntity _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpIsOwned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOwn);
            // Booleans come back from integers stored as 0 or 1.
            _tmpIsOwned = _tmp != 0;
            final boolean _tmpIsShared;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            _tmpIsShared = _tmp_1 != 0;
            final String _tmpShareName;
            if (_cursor.isNull(_cursorIndexOfShareName)) {
              _tmpShareName = null;
            } else {
              _tmpShareName = _cursor.getString(_cursorIndexOfShareName);
            }
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final SyncState _tmpSyncState;
            _tmpSyncState = syncStateFromString(_cursor.getString(_cursorIndexOfSyncState));
            _item = new AnnotationFolderEntity(_tmpUuid,_tmpTitle,_tmpIsOwned,_tmpIsShared,_tmpShareName,_tmpVersion,_tmpSyncState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Inserts or replaces attachment rows in one transaction.
   */
  @Override
  public Object insertAttachments(final AnnotationAttachment[] attachments,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnnotationAttachment.insert(attachments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the uuids of annotations in exactly this state.
   */
  @Override
  public Object getAnnotationUuidsByState(final SyncState state,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT uuid FROM annotations WHERE syncState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncStateToString(state));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Removes every junction row of one annotation in one transaction, leaving the annotation and
   * the folders in place.
   */
  @Override
  public Object deleteJunctionsForAnnotation(final String annotationUuid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquires the shared compiled statement; the outer finally releases it whether or not the
        // delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJunctionsForAnnotation.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, annotationUuid);
        try {
          // The inner try pairs beginTransaction with endTransaction; the outer one pairs acquire
          // with release.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing lets the next call reuse the compiled statement.
          __preparedStmtOfDeleteJunctionsForAnnotation.release(_stmt);
        }
      }
    }, $completion);
  }
}
