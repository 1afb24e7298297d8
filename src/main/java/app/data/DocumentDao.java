/*
 * Stores and reads rows of the documents table through a Room database and assembles each document
 * with its versions, each version's variants and its category links. Writes use prepared insert
 * and update adapters or two reusable single statements; CoroutinesRoom.execute runs each one
 * inside a transaction and suspends the caller through its Continuation. Reads return Flows that
 * re-run whenever a listed table changes. Each run reads the document rows, collects their ids,
 * fetches versions (which in turn fetch variants) and categories with batched IN queries, then
 * builds result objects from the same cursor. Every enum and position column passes through one
 * shared converters instance.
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

import app.db.entity.CategoryRef;
import app.db.entity.DocumentEntity;
import app.db.entity.DocumentType;
import app.db.entity.DocumentWithVersionsAndCategoriesEntity;
import app.db.entity.VersionEntity;
import app.db.entity.VersionVariantEntity;
import app.db.entity.VersionWithVariantsEntity;

import app.media2.EnumJsonConverters;

import app.model2.CoverLoadingStatus;
import app.model2.DocumentFormat;
import app.model2.LastHtmlPosition;
import app.model2.LoadingStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements the interface's operations with explicit SQL against the database given to the
 * constructor. Only markStatusForPages goes through the interface's default implementation,
 * wrapped in a transaction.
 */
public final class DocumentDao implements AnnotationStatusDao {
    /**
     * Shared by every bind and every cursor read. Text written for type, coverLoadingStatus,
     * loadingStatus and lastHtmlPosition is decoded again through this same instance.
     */
    private final EnumJsonConverters converters = new EnumJsonConverters();
    /**
     * The adapters, shared statements, transactions and flows all work against this one database.
     */
    private final RoomDatabase database;
    /**
     * Writes whole DocumentEntity rows with INSERT OR IGNORE; used only by insertDocuments.
     */
    private final EntityInsertionAdapter<DocumentEntity> insertAdapter;
    /**
     * Rewrites rows matched by id with all columns; used only by insertStatusFolders.
     */
    private final EntityDeletionOrUpdateAdapter<DocumentEntity> updateAdapter;
    /**
     * Reused compiled DELETE by id; every acquire must be paired with a release, as
     * markStatusForPage does.
     */
    private final SharedSQLiteStatement deleteStatement;
    /**
     * Reused compiled update of one row's coverLoadingStatus, with the same acquire and release
     * pairing.
     */
    private final SharedSQLiteStatement updateStatusStatement;

    public DocumentDao(RoomDatabase database) {
        this.database = database;
        // Bind positions 1 to 21 follow the column list in createQuery exactly. Adding, removing
        // or reordering a column means changing the SQL and every index in bind together.
        insertAdapter = new EntityInsertionAdapter<DocumentEntity>(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE turns a row that clashes with an existing key into a silent no-op: the
                // stored row stays unchanged and no exception is raised.
                return "INSERT OR IGNORE INTO `documents` (`id`,`revision`,`orderliness`,`hasProduct`,`notificationTime`,`title`,`titleShort`,`publisherName`,`description`,`authors`,`isbn`,`type`,`language`,`series`,`subtitle`,`extension`,`archive`,`archiveName`,`shopUrl`,`singleCover`,`coverLoadingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DocumentEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getRevision());
                statement.bindLong(3, entity.getOrderliness());
                // Booleans are stored as 0 or 1, and every read path treats any nonzero integer as
                // true.
                statement.bindLong(4, (long) (entity.getHasProduct() ? 1 : 0));
                // Nullable columns get an explicit bindNull, because a null object value cannot be
                // passed to bindLong or bindString.
                if (entity.getNotificationTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getNotificationTime());
                }
                // title, titleShort, publisherName and language are bound without a null check, so
                // the entity must always supply them.
                statement.bindString(6, entity.getTitle());
                statement.bindString(7, entity.getTitleShort());
                statement.bindString(8, entity.getPublisherName());
                if (entity.getDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDescription());
                }
                if (entity.getAuthors() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAuthors());
                }
                if (entity.getIsbn() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getIsbn());
                }
                // type and coverLoadingStatus are stored as the converter's text form. The read
                // paths turn them back with decodeStatus and decodeKind.
                statement.bindString(12, converters.encodeDocumentType(entity.getType()));
                statement.bindString(13, entity.getLanguage());
                if (entity.getSeries() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getSeries());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSubtitle());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getExtension());
                }
                statement.bindLong(17, (long) (entity.getArchive() ? 1 : 0));
                if (entity.getArchiveName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getArchiveName());
                }
                if (entity.getShopUrl() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getShopUrl());
                }
                statement.bindLong(20, (long) (entity.getSingleCover() ? 1 : 0));
                statement.bindString(21, converters.encodeKind(entity.getCoverLoadingStatus()));
            }
        };
        // Binds the same 21 columns in the same order as the insert, plus a 22nd parameter for the
        // WHERE clause.
        updateAdapter = new EntityDeletionOrUpdateAdapter<DocumentEntity>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE means that if the new values clash with a uniqueness constraint on
                // another row, SQLite deletes that other row instead of failing. An id that is not
                // stored updates zero rows.
                return "UPDATE OR REPLACE `documents` SET `id` = ?,`revision` = ?,`orderliness` = ?,`hasProduct` = ?,`notificationTime` = ?,`title` = ?,`titleShort` = ?,`publisherName` = ?,`description` = ?,`authors` = ?,`isbn` = ?,`type` = ?,`language` = ?,`series` = ?,`subtitle` = ?,`extension` = ?,`archive` = ?,`archiveName` = ?,`shopUrl` = ?,`singleCover` = ?,`coverLoadingStatus` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DocumentEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getRevision());
                statement.bindLong(3, entity.getOrderliness());
                statement.bindLong(4, (long) (entity.getHasProduct() ? 1 : 0));
                if (entity.getNotificationTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getNotificationTime());
                }
                statement.bindString(6, entity.getTitle());
                statement.bindString(7, entity.getTitleShort());
                statement.bindString(8, entity.getPublisherName());
                if (entity.getDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDescription());
                }
                if (entity.getAuthors() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAuthors());
                }
                if (entity.getIsbn() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getIsbn());
                }
                statement.bindString(12, converters.encodeDocumentType(entity.getType()));
                statement.bindString(13, entity.getLanguage());
                if (entity.getSeries() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getSeries());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSubtitle());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getExtension());
                }
                statement.bindLong(17, (long) (entity.getArchive() ? 1 : 0));
                if (entity.getArchiveName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getArchiveName());
                }
                if (entity.getShopUrl() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getShopUrl());
                }
                statement.bindLong(20, (long) (entity.getSingleCover() ? 1 : 0));
                statement.bindString(21, converters.encodeKind(entity.getCoverLoadingStatus()));
                // Position 22 is the WHERE id. Position 1 sets id to that same value, so a row's
                // key never changes through this adapter.
                statement.bindLong(22, entity.getId());
            }
        };
        // SQLite treats == and = alike, so this removes the rows whose id equals the bound value.
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM documents WHERE id == ?";
            }
        };
        updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only the cover status column changes; the rest of the row is left as it is.
                return "UPDATE documents SET coverLoadingStatus = ? WHERE id = ?";
            }
        };
    }

    /**
     * Maps the format column text to DocumentFormat by exact, case-sensitive match. "PDF" and
     * "HTML" are accepted; anything else, such as "pdf", throws IllegalArgumentException. A null
     * value throws NullPointerException from the String switch, and either exception aborts the
     * whole read.
     */
    private DocumentFormat stringToDocumentFormat(String value) {
        switch (value) {
            case "PDF":
                return DocumentFormat.PDF;
            case "HTML":
                return DocumentFormat.HTML;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Fills each list in map, keyed by document id, with that document's category links; lists of
     * documents without links stay empty. The lists are changed in place, so the caller's
     * references see the results.
     */
    private void loadCategories(LongSparseArray<ArrayList<CategoryRef>> map) {
        // Nothing to look up; returning here also avoids building an empty "IN ()" clause.
        if (map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound variables, so large maps are fetched in chunks
        if (map.size() > 999) {
            // With the true flag each chunk holds the caller's own lists, so appends made in the
            // recursive call land in map. For example, 2500 keys become three queries of 999, 999
            // and 502 keys.
            RelationUtil.recursiveFetchLongSparseArray(map, true, chunk -> {
                loadCategories(chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        // One placeholder per key: for three ids the SQL ends "IN (?,?,?)", so the bind count
        // equals map.size().
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `categoryId`,`documentId` FROM `categoriesToDocuments` WHERE `documentId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        // SQL parameters are 1-based, so the key at index i is bound at position i + 1.
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        // Copy flag false, because this cursor is read once from front to back.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "documentId");
            // If the key column is absent from the result, nothing is filled and every list stays
            // empty.
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows are routed to their document's list by documentId; a row whose id has no
                // list is skipped.
                ArrayList<CategoryRef> list = map.get(cursor.getLong(keyIndex));
                if (list != null) {
                    // Column positions follow the SELECT order: 0 is categoryId and 1 is
                    // documentId.
                    long categoryId = cursor.getLong(0);
                    long documentId = cursor.getLong(1);
                    list.add(new CategoryRef(categoryId, documentId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Works like loadCategories, but keyed by version id: each list is filled with that version's
     * variant rows, and versions without variants keep an empty list.
     */
    private void loadVersionVariants(LongSparseArray<ArrayList<VersionVariantEntity>> map) {
        if (map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound variables, so large maps are fetched in chunks
        if (map.size() > 999) {
            // The same chunking as in loadCategories; the recursive call fills the caller's lists
            // through the chunk.
            RelationUtil.recursiveFetchLongSparseArray(map, true, chunk -> {
                loadVersionVariants(chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        // The reads below take these ten columns by fixed positions 0 to 9, so this list and those
        // reads must change together.
        builder.append("SELECT `versionId`,`format`,`own`,`trial`,`size`,`trialSize`,`loadingStatus`,`numberOfPages`,`lastPage`,`lastHtmlPosition` FROM `version_variants` WHERE `versionId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "versionId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList<VersionVariantEntity> list = map.get(cursor.getLong(keyIndex));
                if (list != null) {
                    long versionId = cursor.getLong(0);
                    // The format text is decoded without a null check, so an unknown or missing
                    // value aborts the read through stringToDocumentFormat.
                    DocumentFormat format = stringToDocumentFormat(cursor.getString(1));
                    boolean own = cursor.getInt(2) != 0;
                    boolean trial = cursor.getInt(3) != 0;
                    // Nullable numeric columns are tested with isNull first. Reading a NULL with
                    // getLong or getInt would give 0 instead of null.
                    Long variantSize = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                    Long trialSize = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
                    String loadingStatusValue = cursor.getString(6);
                    LoadingStatus loadingStatus = converters.decodeLoadingStatus(loadingStatusValue);
                    Long numberOfPages = cursor.isNull(7) ? null : Long.valueOf(cursor.getLong(7));
                    Integer lastPage = cursor.isNull(8) ? null : Integer.valueOf(cursor.getInt(8));
                    String lastHtmlPositionValue;
                    if (cursor.isNull(9)) {
                        lastHtmlPositionValue = null;
                    } else {
                        lastHtmlPositionValue = cursor.getString(9);
                    }
                    // Only non-null text reaches decodeLastHtmlPosition; a NULL column yields a
                    // null position.
                    LastHtmlPosition lastHtmlPosition = lastHtmlPositionValue == null
                            ? null : converters.decodeLastHtmlPosition(lastHtmlPositionValue);
                    list.add(new VersionVariantEntity(versionId, format, own, trial, variantSize, trialSize,
                            loadingStatus, numberOfPages, lastPage, lastHtmlPosition));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills each list, keyed by document id, with that document's versions, each already paired
     * with its variants. Callers must run it before they read those lists, because nothing else
     * fills them.
     */
    private void loadVersions(LongSparseArray<ArrayList<VersionWithVariantsEntity>> map) {
        if (map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound variables, so large maps are fetched in chunks
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, chunk -> {
                loadVersions(chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        // The reads below take these 24 columns by fixed positions 0 to 23, so this list and those
        // reads must change together.
        builder.append("SELECT `id`,`documentId`,`revision`,`hasProduct`,`concurrentOnly`,`title`,`titleShort`,`subtitle`,`description`,`extension`,`edition`,`editionShort`,`authors`,`isbn`,`shopUrl`,`toSale`,`pod`,`printShop`,`publisherName`,`language`,`series`,`type`,`isFavorite`,`coverLoadingStatus` FROM `versions` WHERE `documentId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        // Copy flag true, unlike the two single-pass loaders, because this cursor is walked twice
        // with the variant query run between the passes.
        Cursor cursor = DBUtil.query(database, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "documentId");
            if (keyIndex == -1) {
                return;
            }
            // First pass: each distinct version id gets one empty list, so the variant lookup
            // binds one key per version. containsKey skips duplicates.
            LongSparseArray<ArrayList<VersionVariantEntity>> variantsMap = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                long versionId = cursor.getLong(0);
                if (!variantsMap.containsKey(versionId)) {
                    variantsMap.put(versionId, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the next moveToNext starts again at row 0;
            // without it the second loop would see no rows.
            cursor.moveToPosition(-1);
            // Must run after the first pass and before the second, so each version's variant list
            // is already full when the version is built.
            loadVersionVariants(variantsMap);
            while (cursor.moveToNext()) {
                // Second pass: versions are grouped under the documentId found at keyIndex.
                ArrayList<VersionWithVariantsEntity> list = map.get(cursor.getLong(keyIndex));
                if (list != null) {
                    long id = cursor.getLong(0);
                    long documentId = cursor.getLong(1);
                    int revision = cursor.getInt(2);
                    boolean hasProduct = cursor.getInt(3) != 0;
                    boolean concurrentOnly = cursor.getInt(4) != 0;
                    String title = cursor.getString(5);
                    String titleShort = cursor.getString(6);
                    String subtitle = cursor.isNull(7) ? null : cursor.getString(7);
                    String description = cursor.isNull(8) ? null : cursor.getString(8);
                    String extension = cursor.isNull(9) ? null : cursor.getString(9);
                    String edition = cursor.isNull(10) ? null : cursor.getString(10);
                    String editionShort = cursor.getString(11);
                    String authors = cursor.isNull(12) ? null : cursor.getString(12);
                    String isbn = cursor.isNull(13) ? null : cursor.getString(13);
                    String shopUrl = cursor.isNull(14) ? null : cursor.getString(14);
                    boolean toSale = cursor.getInt(15) != 0;
                    boolean pod = cursor.getInt(16) != 0;
                    boolean printShop = cursor.getInt(17) != 0;
                    String publisherName = cursor.getString(18);
                    String language = cursor.getString(19);
                    String series = cursor.isNull(20) ? null : cursor.getString(20);
                    String typeValue = cursor.getString(21);
                    // The type text is decoded by decodeStatus into DocumentType, and the cover
                    // status text by decodeKind into CoverLoadingStatus.
                    DocumentType type = converters.decodeStatus(typeValue);
                    boolean isFavorite = cursor.getInt(22) != 0;
                    String coverStatusValue = cursor.getString(23);
                    CoverLoadingStatus coverLoadingStatus = converters.decodeKind(coverStatusValue);
                    VersionEntity version = new VersionEntity(id, documentId, revision, hasProduct, concurrentOnly,
                            title, titleShort, subtitle, description, extension, edition, editionShort, authors, isbn,
                            shopUrl, toSale, pod, printShop, publisherName, language, series, type, isFavorite,
                            coverLoadingStatus);
                    // Column 0 is the version id. The first pass registered every id, so this
                    // returns a list that is empty when the version has no variants and never
                    // null.
                    ArrayList<VersionVariantEntity> variants = variantsMap.get(cursor.getLong(0));
                    list.add(new VersionWithVariantsEntity(version, variants));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * No type converter classes are declared here; the result is always an empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Sets one document's coverLoadingStatus and resolves to Unit. An id that is not stored
     * updates zero rows without error.
     */
    @Override
    public Object updateAnnotationStatus(long id, CoverLoadingStatus status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction and released in the
                // outer finally, so it is returned even when the update or the transaction throws.
                SupportSQLiteStatement statement = updateStatusStatement.acquire();
                statement.bindString(1, converters.encodeKind(status));
                statement.bindLong(2, id);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marked successful only after the update returns. An exception skips this
                        // line, and endTransaction then rolls back.
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateStatusStatement.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Updates every document in the array by id, writing all 21 columns through the update
     * adapter; it never inserts, so ids that are not stored change nothing. All rows share one
     * transaction, so a failure on any row rolls back the whole batch.
     */
    @Override
    public Object insertStatusFolders(DocumentEntity[] documents, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Runs the update once per element and binds each entity's own id into the
                    // WHERE clause.
                    updateAdapter.handleMultiple(documents);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts every document of the array inside one transaction. Keys that already exist are
     * skipped by OR IGNORE, so calling twice with the same array keeps the values stored the first
     * time.
     */
    @Override
    public Object insertDocuments(DocumentEntity[] documents, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Binds and executes the insert statement once per element.
                    insertAdapter.insert(documents);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Emits the document with this id together with its versions and categories, or null when no
     * such row exists. It emits again after any write to the four listed tables.
     */
    @Override
    public Flow<DocumentWithVersionsAndCategoriesEntity> getStatusFolderById(long id) {
        // Bound once, outside call, so every re-run of the flow reuses the same id. The query goes
        // back to Room's pool only in finalize.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM documents WHERE id = ?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.createFlow(database, true,
                new String[]{"version_variants", "versions", "categoriesToDocuments", "documents"},
                new Callable<DocumentWithVersionsAndCategoriesEntity>() {
            @Override
            public DocumentWithVersionsAndCategoriesEntity call() {
                // One transaction covers the document read and the relation queries, so all of
                // them see the same state of the database.
                database.beginTransaction();
                DocumentWithVersionsAndCategoriesEntity result;
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        // getColumnIndexOrThrow fails at once with an exception when a column is
                        // missing, instead of later reading column -1.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int orderlinessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderliness");
                        int hasProductIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasProduct");
                        int notificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTime");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int titleShortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleShort");
                        int publisherNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publisherName");
                        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int authorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
                        int isbnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isbn");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                        int seriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                        int archiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
                        int archiveNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archiveName");
                        int shopUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shopUrl");
                        int singleCoverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singleCover");
                        int coverLoadingStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverLoadingStatus");
                        // Both maps are keyed by document id, and each distinct id from the first
                        // pass gets its own empty list.
                        LongSparseArray<ArrayList<VersionWithVariantsEntity>> versionsMap = new LongSparseArray<>();
                        LongSparseArray<ArrayList<CategoryRef>> categoriesMap = new LongSparseArray<>();
                        // This first pass only collects ids; no entity is built yet.
                        while (cursor.moveToNext()) {
                            long versionsKey = cursor.getLong(idIndex);
                            if (!versionsMap.containsKey(versionsKey)) {
                                versionsMap.put(versionsKey, new ArrayList<>());
                            }
                            long categoriesKey = cursor.getLong(idIndex);
                            if (!categoriesMap.containsKey(categoriesKey)) {
                                categoriesMap.put(categoriesKey, new ArrayList<>());
                            }
                        }
                        // Rewinds the cursor so moveToFirst below reads from a known start after
                        // the id pass.
                        cursor.moveToPosition(-1);
                        // Relations are loaded before any entity is built, so the lists handed to
                        // the result are already filled.
                        loadVersions(versionsMap);
                        loadCategories(categoriesMap);
                        // Only the first row becomes the result; an empty cursor makes the flow
                        // emit null.
                        if (cursor.moveToFirst()) {
                            long documentId = cursor.getLong(idIndex);
                            int revision = cursor.getInt(revisionIndex);
                            int orderliness = cursor.getInt(orderlinessIndex);
                            boolean hasProduct = cursor.getInt(hasProductIndex) != 0;
                            Long notificationTime = cursor.isNull(notificationTimeIndex)
                                    ? null : Long.valueOf(cursor.getLong(notificationTimeIndex));
                            String title = cursor.getString(titleIndex);
                            String titleShort = cursor.getString(titleShortIndex);
                            String publisherName = cursor.getString(publisherNameIndex);
                            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                            String authors = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                            String isbn = cursor.isNull(isbnIndex) ? null : cursor.getString(isbnIndex);
                            String typeValue = cursor.getString(typeIndex);
                            DocumentType type = converters.decodeStatus(typeValue);
                            String language = cursor.getString(languageIndex);
                            String series = cursor.isNull(seriesIndex) ? null : cursor.getString(seriesIndex);
                            String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
                            String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                            boolean archive = cursor.getInt(archiveIndex) != 0;
                            String archiveName = cursor.isNull(archiveNameIndex) ? null : cursor.getString(archiveNameIndex);
                            String shopUrl = cursor.isNull(shopUrlIndex) ? null : cursor.getString(shopUrlIndex);
                            boolean singleCover = cursor.getInt(singleCoverIndex) != 0;
                            String coverStatusValue = cursor.getString(coverLoadingStatusIndex);
                            CoverLoadingStatus coverLoadingStatus = converters.decodeKind(coverStatusValue);
                            DocumentEntity document = new DocumentEntity(documentId, revision, orderliness, hasProduct,
                                    notificationTime, title, titleShort, publisherName, description, authors, isbn, type,
                                    language, series, subtitle, extension, archive, archiveName, shopUrl, singleCover,
                                    coverLoadingStatus);
                            ArrayList<VersionWithVariantsEntity> versions = versionsMap.get(cursor.getLong(idIndex));
                            ArrayList<CategoryRef> categories = categoriesMap.get(cursor.getLong(idIndex));
                            result = new DocumentWithVersionsAndCategoriesEntity(document, versions, categories);
                        } else {
                            result = null;
                        }
                        // Marked successful even though it only reads, so endTransaction ends
                        // normally instead of rolling back.
                        database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
                return result;
            }

            // Releases the pooled query when the callable is garbage collected, because the query
            // stays bound for the flow's whole life.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Assembles documents the same way as getStatusFolderById, but for every row of documents. An
     * empty table emits an empty list, never null.
     */
    @Override
    public Flow<List<DocumentWithVersionsAndCategoriesEntity>> getStatusFolders() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM documents", 0);
        return CoroutinesRoom.createFlow(database, true,
                new String[]{"version_variants", "versions", "categoriesToDocuments", "documents"},
                new Callable<List<DocumentWithVersionsAndCategoriesEntity>>() {
            @Override
            public List<DocumentWithVersionsAndCategoriesEntity> call() {
                database.beginTransaction();
                List<DocumentWithVersionsAndCategoriesEntity> list;
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int orderlinessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderliness");
                        int hasProductIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasProduct");
                        int notificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTime");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int titleShortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleShort");
                        int publisherNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publisherName");
                        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int authorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
                        int isbnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isbn");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                        int seriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                        int archiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
                        int archiveNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archiveName");
                        int shopUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shopUrl");
                        int singleCoverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singleCover");
                        int coverLoadingStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverLoadingStatus");
                        LongSparseArray<ArrayList<VersionWithVariantsEntity>> versionsMap = new LongSparseArray<>();
                        LongSparseArray<ArrayList<CategoryRef>> categoriesMap = new LongSparseArray<>();
                        // Collects every document id first, so each relation loader issues one
                        // batched query instead of one per row.
                        while (cursor.moveToNext()) {
                            long versionsKey = cursor.getLong(idIndex);
                            if (!versionsMap.containsKey(versionsKey)) {
                                versionsMap.put(versionsKey, new ArrayList<>());
                            }
                            long categoriesKey = cursor.getLong(idIndex);
                            if (!categoriesMap.containsKey(categoriesKey)) {
                                categoriesMap.put(categoriesKey, new ArrayList<>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        // Versions and categories for all documents are fetched here in bulk
                        // before the second pass reads the rows.
                        loadVersions(versionsMap);
                        loadCategories(categoriesMap);
                        // Pre-sized to the row count. The cursor still sits before the first row,
                        // so the loop visits every row.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long documentId = cursor.getLong(idIndex);
                            int revision = cursor.getInt(revisionIndex);
                            int orderliness = cursor.getInt(orderlinessIndex);
                            boolean hasProduct = cursor.getInt(hasProductIndex) != 0;
                            Long notificationTime = cursor.isNull(notificationTimeIndex)
                                    ? null : Long.valueOf(cursor.getLong(notificationTimeIndex));
                            String title = cursor.getString(titleIndex);
                            String titleShort = cursor.getString(titleShortIndex);
                            String publisherName = cursor.getString(publisherNameIndex);
                            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                            String authors = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                            String isbn;
                            if (cursor.isNull(isbnIndex)) {
                                isbn = null;
                            } else {
                                isbn = cursor.getString(isbnIndex);
                            }
                            String typeValue = cursor.getString(typeIndex);
                            DocumentType type = converters.decodeStatus(typeValue);
                            String language = cursor.getString(languageIndex);
                            String series = cursor.isNull(seriesIndex) ? null : cursor.getString(seriesIndex);
                            String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
                            String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                            boolean archive = cursor.getInt(archiveIndex) != 0;
                            String archiveName = cursor.isNull(archiveNameIndex) ? null : cursor.getString(archiveNameIndex);
                            String shopUrl = cursor.isNull(shopUrlIndex) ? null : cursor.getString(shopUrlIndex);
                            boolean singleCover = cursor.getInt(singleCoverIndex) != 0;
                            String coverStatusValue = cursor.getString(coverLoadingStatusIndex);
                            CoverLoadingStatus coverLoadingStatus = converters.decodeKind(coverStatusValue);
                            DocumentEntity document = new DocumentEntity(documentId, revision, orderliness, hasProduct,
                                    notificationTime, title, titleShort, publisherName, description, authors, isbn, type,
                                    language, series, subtitle, extension, archive, archiveName, shopUrl, singleCover,
                                    coverLoadingStatus);
                            // Each document takes the lists filled for its own id, so rows sharing
                            // an id would share the same list objects.
                            ArrayList<VersionWithVariantsEntity> versions = versionsMap.get(cursor.getLong(idIndex));
                            ArrayList<CategoryRef> categories = categoriesMap.get(cursor.getLong(idIndex));
                            list.add(new DocumentWithVersionsAndCategoriesEntity(document, versions, categories));
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits the id of every document row and re-runs only when documents changes. The query has no
     * ORDER BY, so the order is whatever SQLite returns.
     */
    @Override
    public Flow<List<Long>> getStatusPlaces() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM documents", 0);
        // The false flag reads without a transaction, unlike the flows that also load relations.
        return CoroutinesRoom.createFlow(database, false, new String[]{"documents"}, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<Long> list;
                try {
                    // Pre-sized to the row count; an empty table gives an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Deletes the document row with this id. An id that is not stored deletes nothing and the call
     * still completes normally. The acquire, transaction and release order is the same as in
     * updateAnnotationStatus.
     */
    @Override
    public Object markStatusForPage(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = deleteStatement.acquire();
                // The id is bound before the transaction begins; the statement is released in the
                // outer finally.
                statement.bindLong(1, id);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Runs the interface's default markStatusForPages for these entities inside one Room
     * transaction, so writes made through this instance commit or roll back together. That code
     * receives the transaction's own continuation, and the caller's continuation resumes when the
     * block finishes.
     */
    @Override
    public Object markStatusForPages(List<DocumentEntity> entities, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> AnnotationStatusDao.DefaultImpls.markStatusForPages(
                        DocumentDao.this, entities, transactionContinuation),
                continuation);
    }

    /**
     * Reads one document row by id, without its versions or categories, and returns null when no
     * row matches. The cancellation signal lets cancelling the calling coroutine also stop the
     * running query.
     */
    @Override
    public Object deleteStatusForPage(long id, Continuation<? super DocumentEntity> continuation) {
        // Acquired and bound here but released in call's finally, because this callable runs only
        // once; the flow callables release in finalize instead.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM documents WHERE id = ?", 1);
        query.bindLong(1, id);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag reads outside a transaction; only one table is queried.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<DocumentEntity>() {
            @Override
            public DocumentEntity call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                DocumentEntity result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int orderlinessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderliness");
                    int hasProductIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasProduct");
                    int notificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTime");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int titleShortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleShort");
                    int publisherNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publisherName");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int authorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
                    int isbnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isbn");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                    int seriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series");
                    int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                    int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                    int archiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
                    int archiveNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archiveName");
                    int shopUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shopUrl");
                    int singleCoverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singleCover");
                    int coverLoadingStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverLoadingStatus");
                    // Only the first row is converted and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long documentId = cursor.getLong(idIndex);
                        int revision = cursor.getInt(revisionIndex);
                        int orderliness = cursor.getInt(orderlinessIndex);
                        boolean hasProduct = cursor.getInt(hasProductIndex) != 0;
                        Long notificationTime = cursor.isNull(notificationTimeIndex)
                                ? null : Long.valueOf(cursor.getLong(notificationTimeIndex));
                        String title = cursor.getString(titleIndex);
                        String titleShort = cursor.getString(titleShortIndex);
                        String publisherName = cursor.getString(publisherNameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String authors = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                        String isbn = cursor.isNull(isbnIndex) ? null : cursor.getString(isbnIndex);
                        String typeValue = cursor.getString(typeIndex);
                        DocumentType type = converters.decodeStatus(typeValue);
                        String language = cursor.getString(languageIndex);
                        String series = cursor.isNull(seriesIndex) ? null : cursor.getString(seriesIndex);
                        String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
                        String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                        boolean archive = cursor.getInt(archiveIndex) != 0;
                        String archiveName = cursor.isNull(archiveNameIndex) ? null : cursor.getString(archiveNameIndex);
                        String shopUrl = cursor.isNull(shopUrlIndex) ? null : cursor.getString(shopUrlIndex);
                        boolean singleCover = cursor.getInt(singleCoverIndex) != 0;
                        String coverStatusValue = cursor.getString(coverLoadingStatusIndex);
                        CoverLoadingStatus coverLoadingStatus = converters.decodeKind(coverStatusValue);
                        result = new DocumentEntity(documentId, revision, orderliness, hasProduct, notificationTime,
                                title, titleShort, publisherName, description, authors, isbn, type, language, series,
                                subtitle, extension, archive, archiveName, shopUrl, singleCover, coverLoadingStatus);
                    } else {
                        result = null;
                    }
                } finally {
                    // The cursor and the pooled query are both freed after their single use, even
                    // when decoding a column throws.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }
}
