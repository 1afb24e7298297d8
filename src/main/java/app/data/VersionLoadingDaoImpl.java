/*
 * Stores and reads per-version, per-format loading progress rows in the versions_loading table
 * through Room. Writes go through an insert-or-replace adapter or a shared delete statement, each
 * run in a transaction by CoroutinesRoom.execute. The list reads first collect the versionIds of
 * the loading rows. readVersions then replaces each id with its versions row and calls
 * readVariants to attach the version_variants rows, and only after that is each loading row paired
 * with its version. The format enum is stored as its text by formatToString and stringToFormat,
 * while the other enum and JSON columns go through EnumJsonConverters, and loadAll and
 * updateLoadingInfo hand their work to LoadingInfoUpdater.Helper.
 */
package app.data;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import app.db.entity.DocumentType;
import app.db.entity.VersionEntity;
import app.db.entity.VersionLoadingEntity;
import app.db.entity.VersionVariantEntity;
import app.db.entity.VersionWithLoadingInfoEntity;
import app.db.entity.VersionWithVariantsEntity;

import app.media2.EnumJsonConverters;

import app.model2.CoverLoadingStatus;
import app.model2.DocumentFormat;
import app.model2.LastHtmlPosition;
import app.model2.LoadingStatus;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabaseKt;

import kotlin.Pair;
import kotlin.Unit;

import androidx.collection.LongSparseArray;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the versions_loading table, joined with versions and version_variants when
 * whole states are read; every query goes through the single database field.
 */
public final class VersionLoadingDaoImpl implements LoadingInfoUpdater {
    private final RoomDatabase database;
    /**
     * Writes a whole VersionLoadingEntity with INSERT OR REPLACE, so a row that conflicts with an
     * existing key replaces it instead of failing; used by applyState.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Compiled once and shared; delete acquires it, binds versionId and format, and must release
     * it afterwards so it can be reused.
     */
    private final SharedSQLiteStatement deleteByKeyStatement;
    /**
     * Empties the whole versions_loading table when it is acquired and executed.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Encodes and decodes LoadingStatus, DocumentType, CoverLoadingStatus and LastHtmlPosition
     * values for the columns that hold them.
     */
    private final EnumJsonConverters converters = new EnumJsonConverters();

    public VersionLoadingDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `versions_loading` (`versionId`,`format`,`pagesDataLoaded`,`pdfIndexLoaded`,`pagesLoaded`,`pagesTotal`,`mediaLoaded`,`mediaTotal`,`htmlContentLoadingProgress`,`htmlIndexLoaded`,`postSyncInProgress`,`number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object value) {
                bindValues(statement, (VersionLoadingEntity) value);
            }

            // Binds the twelve placeholders in the same order as the column list in createQuery;
            // moving a column in one place and not the other would write values into the wrong
            // columns.
            protected void bindValues(SupportSQLiteStatement stmt, VersionLoadingEntity entity) {
                stmt.bindLong(1, entity.getVersionId());
                // The format is stored as text, so PDF binds the string "PDF"; an unsupported
                // value throws before anything is written.
                stmt.bindString(2, formatToString(entity.getFormat()));
                // Booleans are stored as integers: true binds 1 and false binds 0, which the
                // readers turn back with != 0.
                stmt.bindLong(3, (long) (entity.getPagesDataLoaded() ? 1 : 0));
                stmt.bindLong(4, (long) (entity.getPdfIndexLoaded() ? 1 : 0));
                stmt.bindLong(5, entity.getPagesLoaded());
                stmt.bindLong(6, entity.getPagesTotal());
                stmt.bindLong(7, entity.getMediaLoaded());
                stmt.bindLong(8, entity.getMediaTotal());
                stmt.bindLong(9, entity.getHtmlContentLoadingProgress());
                stmt.bindLong(10, (long) (entity.getHtmlIndexLoaded() ? 1 : 0));
                stmt.bindLong(11, (long) (entity.getPostSyncInProgress() ? 1 : 0));
                stmt.bindLong(12, entity.getNumber());
            }
        };
        // Deletes at most the rows matching both versionId and format; the other format of the
        // same version is left alone.
        deleteByKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM versions_loading WHERE versionId = ? AND format = ? ";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM versions_loading";
            }
        };
    }

    /**
     * Maps a DocumentFormat to its stored text, and only PDF and HTML are accepted; any other
     * value throws IllegalArgumentException, and a null format throws NullPointerException from
     * the switch.
     */
    private String formatToString(DocumentFormat format) {
        switch (format) {
            case PDF:
                return "PDF";
            case HTML:
                return "HTML";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + format);
        }
    }

    /**
     * Inverse of formatToString and case-sensitive: "PDF" gives PDF, but "pdf" or any other text
     * throws IllegalArgumentException, so a bad stored value fails the whole read.
     */
    private DocumentFormat stringToFormat(String value) {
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
     * Fills lists the caller already placed in the map, keyed by versionId, with matching
     * version_variants rows; it never creates lists, so keys mapped to null are skipped and rows
     * for other ids are ignored.
     */
    private void readVariants(LongSparseArray variantsByVersionId) {
        // An empty map needs no query; returning here also avoids building an IN () clause with no
        // placeholders.
        if (variantsByVersionId.isEmpty()) return;
        // Large key sets are loaded in chunks to stay under SQLite's bound variable limit
        if (variantsByVersionId.size() > 999) {
            // Splits the keys into smaller maps and calls readVariants back on each one through
            // readVariantsForLambda, so each query stays within the limit.
            RelationUtil.recursiveFetchLongSparseArray(variantsByVersionId, true, given -> readVariantsForLambda((LongSparseArray) given));
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT `versionId`,`format`,`own`,`trial`,`size`,`trialSize`,`loadingStatus`,`numberOfPages`,`lastPage`,`lastHtmlPosition` FROM `version_variants` WHERE `versionId` IN (");
        int length = variantsByVersionId.size();
        // Adds one comma-separated placeholder per key: three keys give "?,?,?", matching the
        // three bindLong calls below.
        StringUtil.appendPlaceholders(sb, length);
        sb.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sb.toString(), length);
        int start = 1;
        // Placeholders are numbered from 1, so key i of the map is bound at position i + 1.
        for (int i = 0; i < variantsByVersionId.size(); i++) {
            long key = variantsByVersionId.keyAt(i);
            _statement.bindLong(start, key);
            start++;
        }
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int versionIndex = CursorUtil.getColumnIndex(_cursor, "versionId");
            // Without a versionId column no row can be matched to a list, so the method stops and
            // every list stays empty.
            if (versionIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                long ownerId = _cursor.getLong(versionIndex);
                // Rows are attached by their versionId; a row whose id has no list in the map is
                // dropped.
                ArrayList variants = (ArrayList) variantsByVersionId.get(ownerId);
                if (variants != null) {
                    // Fields are read by fixed position, which must follow the column order of the
                    // SELECT built above.
                    long versionId = _cursor.getLong(0);
                    DocumentFormat format = stringToFormat(_cursor.getString(1));
                    boolean own = _cursor.getInt(2) != 0;
                    boolean trial = _cursor.getInt(3) != 0;
                    // Nullable columns are checked with isNull first, so a NULL size stays null
                    // instead of being read as 0.
                    Long size = null;
                    if (!_cursor.isNull(4)) {
                        size = _cursor.getLong(4);
                    }
                    Long trialSize = null;
                    if (!_cursor.isNull(5)) {
                        trialSize = _cursor.getLong(5);
                    }
                    String status = _cursor.getString(6);
                    LoadingStatus loadingStatus = converters.decodeLoadingStatus(status);
                    Long numberOfPages = null;
                    if (!_cursor.isNull(7)) {
                        numberOfPages = _cursor.getLong(7);
                    }
                    Integer lastPage = null;
                    if (!_cursor.isNull(8)) {
                        lastPage = _cursor.getInt(8);
                    }
                    String lastHtmlPositionJson = null;
                    if (!_cursor.isNull(9)) {
                        lastHtmlPositionJson = _cursor.getString(9);
                    }
                    LastHtmlPosition lastHtmlPosition = null;
                    if (lastHtmlPositionJson != null) {
                        // The JSON is decoded only when present; a NULL column leaves
                        // lastHtmlPosition null without calling the converter.
                        lastHtmlPosition = converters.decodeLastHtmlPosition(lastHtmlPositionJson);
                    }
                    VersionVariantEntity item = new VersionVariantEntity(versionId, format, own, trial, size, trialSize, loadingStatus, numberOfPages, lastPage, lastHtmlPosition);
                    variants.add(item);
                }
            }
        } finally {
            // The cursor is closed even when a decode throws partway through the rows.
            _cursor.close();
        }
    }

    /**
     * Takes a map whose keys are version ids and whose values are placeholders, and overwrites
     * each found id with a VersionWithVariantsEntity; ids with no versions row keep their old
     * value, which is null for the callers here.
     */
    private void readVersions(LongSparseArray versionMap) {
        // An empty map needs no query and leaves the map unchanged.
        if (versionMap.isEmpty()) return;
        // Large key sets are loaded in chunks to stay under SQLite's bound variable limit
        if (versionMap.size() > 999) {
            // Splits the keys into smaller maps and calls readVersions back on each one, so each
            // query stays under the bound variable limit.
            RelationUtil.recursiveFetchLongSparseArray(versionMap, false, given -> readVersionsForLambda((LongSparseArray) given));
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT `id`,`documentId`,`revision`,`hasProduct`,`concurrentOnly`,`title`,`titleShort`,`subtitle`,`description`,`extension`,`edition`,`editionShort`,`authors`,`isbn`,`shopUrl`,`toSale`,`pod`,`printShop`,`publisherName`,`language`,`series`,`type`,`isFavorite`,`coverLoadingStatus` FROM `versions` WHERE `id` IN (");
        int versionIds = versionMap.size();
        // One placeholder per requested id, bound below in keyAt order from position 1.
        StringUtil.appendPlaceholders(sb, versionIds);
        sb.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sb.toString(), versionIds);
        int start = 1;
        for (int i3 = 0; i3 < versionMap.size(); i3++) {
            long key = versionMap.keyAt(i3);
            _statement.bindLong(start, key);
            start += 1;
        }
        Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // Without an id column nothing can be matched, so every requested key keeps its
            // placeholder value.
            if (idIndex == -1) return;
            // Collect the version ids first so their variants can be loaded in one pass
            LongSparseArray variantsMap = new LongSparseArray();
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(0);
                // The containsKey check keeps one list per id, even if the same id were to appear
                // twice.
                if (!variantsMap.containsKey(id)) {
                    variantsMap.put(id, new ArrayList());
                }
            }
            // Rewinds to before the first row so that the second loop's moveToNext starts at the
            // first row again.
            _cursor.moveToPosition(-1);
            // The variant lists must be filled before the second pass, because that pass puts the
            // same list objects into the entities it builds.
            readVariants(variantsMap);
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(idIndex);
                // Skips rows for ids the caller did not ask for, so only requested keys are
                // written.
                if (!versionMap.containsKey(id)) continue;
                boolean hasProduct, concurrentOnly, toSale, pod, printShop, isFavorite;
                // Columns are read by position in the order of the SELECT above; adding or
                // reordering a selected column means shifting these indexes.
                long versionId = _cursor.getLong(0);
                long documentId = _cursor.getLong(1);
                int revision = _cursor.getInt(2);
                hasProduct = _cursor.getInt(3) != 0;
                concurrentOnly = _cursor.getInt(4) != 0;
                String title = _cursor.getString(5);
                String titleShort = _cursor.getString(6);
                // Only the columns checked with isNull may hold NULL here; the others are read
                // directly.
                String subtitle = null;
                if (!_cursor.isNull(7)) {
                    subtitle = _cursor.getString(7);
                }
                String description = null;
                if (!_cursor.isNull(8)) {
                    description = _cursor.getString(8);
                }
                String extension = null;
                if (!_cursor.isNull(9)) {
                    extension = _cursor.getString(9);
                }
                String edition = null;
                if (!_cursor.isNull(10)) {
                    edition = _cursor.getString(10);
                }
                String editionShort = _cursor.getString(11);
                String authors = null;
                if (!_cursor.isNull(12)) {
                    authors = _cursor.getString(12);
                }
                String isbn = null;
                if (!_cursor.isNull(13)) {
                    isbn = _cursor.getString(13);
                }
                String shopUrl = null;
                if (!_cursor.isNull(14)) {
                    shopUrl = _cursor.getString(14);
                }
                toSale = _cursor.getInt(15) != 0;
                pod = _cursor.getInt(16) != 0;
                printShop = _cursor.getInt(17) != 0;
                String publisherName = _cursor.getString(18);
                String language = _cursor.getString(19);
                String series = null;
                if (!_cursor.isNull(20)) {
                    series = _cursor.getString(20);
                }
                String docType = _cursor.getString(21);
                // The stored text is turned into the enum by the shared converters.
                DocumentType versionType = converters.decodeDocumentType(docType);
                isFavorite = _cursor.getInt(22) != 0;
                String status = _cursor.getString(23);
                CoverLoadingStatus coverLoadingStatus = converters.decodeCoverLoadingStatus(status);
                VersionEntity version = new VersionEntity(versionId, documentId, revision, hasProduct, concurrentOnly, title, titleShort, subtitle, description, extension, edition, editionShort, authors, isbn, shopUrl, toSale, pod, printShop, publisherName, language, series, versionType, isFavorite, coverLoadingStatus);

                // Gets the list made for this id in the first pass; it is empty, not null, when
                // the version has no variant rows.
                ArrayList variants = (ArrayList) variantsMap.get(_cursor.getLong(0));
                VersionWithVariantsEntity item = new VersionWithVariantsEntity(version, variants);
                // Replaces the caller's placeholder for this id with the version and its variants.
                versionMap.put(id, item);
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Passes this dao and the pairs on to the helper's loadAllRanges; it is only called inside the
     * transaction opened by loadAll.
     */
    private Object runInTransactionDefault(Pair[] items, Continuation continuation) {
        return LoadingInfoUpdater.Helper.loadAllRanges(this, items, continuation);
    }

    @Override public Object loadAll(Pair[] array, Continuation continuation) {
        // withTransaction runs the whole loadAllRanges call as one transaction, so if it throws,
        // the changes it made inside are rolled back together.
        return RoomDatabaseKt.withTransaction(database, given -> VersionLoadingDaoImpl.this.runInTransactionDefault(array, (Continuation) given), continuation);
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Adapts readVariants to the Unit-returning callback that the chunked fetch expects.
     */
    private Unit readVariantsForLambda(LongSparseArray linkedVariants) {
        readVariants(linkedVariants);
        return Unit.INSTANCE;
    }

    /**
     * Adapts readVersions to the Unit-returning callback that the chunked fetch expects.
     */
    private Unit readVersionsForLambda(LongSparseArray linkedVersions) {
        readVersions(linkedVersions);
        return Unit.INSTANCE;
    }

    @Override
    public Object updateLoadingInfo(long versionId, DocumentFormat format, Boolean pagesDataLoaded, Boolean pdfIndexLoaded, Integer pagesLoaded, Integer pagesTotal, Integer mediaLoaded, Integer mediaTotal, Integer htmlContentLoadingProgress, Boolean htmlIndexLoaded, Boolean postSyncInProgress, Continuation continuation) {
        // Every argument, nulls included, goes unchanged to
        // LoadingInfoUpdater.Helper.updateLoadingInfo together with this dao.
        return LoadingInfoUpdater.Helper.updateLoadingInfo(this, versionId, format, pagesDataLoaded, pdfIndexLoaded, pagesLoaded, pagesTotal, mediaLoaded, mediaTotal, htmlContentLoadingProgress, htmlIndexLoaded, postSyncInProgress, continuation);
    }

    /** Removes the loading state of one version and format (each pair of {@link #loadAll}). */
    @Override
    public Object loadRange(long versionId, DocumentFormat format, Continuation continuation) {
        // Goes through delete, so each call runs in its own transaction with the shared delete
        // statement.
        return delete(versionId, format, continuation);
    }

    @Override
    public Object delete(long versionId, DocumentFormat format, Continuation continuation) {
        // The true flag asks Room to run the callable as a write inside a transaction, and the
        // result is handed back through the continuation.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Unit call() {
                SupportSQLiteStatement stmt = deleteByKeyStatement.acquire();
                stmt.bindLong(1, versionId);
                // The format is bound in its stored text form, the same way the insert adapter
                // writes it.
                stmt.bindString(2, formatToString(format));
                try {
                    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls back.
                    database.beginTransaction();
                    try {
                        // Deleting a key with no row affects zero rows and is not an error.
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Returns the shared statement in an outer finally, so it is released even
                    // when the transaction fails.
                    deleteByKeyStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object fetchState(long id, DocumentFormat format, Continuation continuation) {
        String sql = "SELECT * FROM versions_loading WHERE versionId = ? AND format = ? ";
        // The query is acquired and bound before it is scheduled, and it is released in the
        // callable's finally after its single run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        query.bindLong(1, id);
        query.bindString(2, formatToString(format));
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal cancel = DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, cancel, new Callable() {
            @Override
            public VersionLoadingEntity call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are looked up by name, and a missing column throws instead
                    // of returning -1.
                    int versionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "versionId");
                    int formatIdx = CursorUtil.getColumnIndexOrThrow(cursor, "format");
                    int pagesDataIdx = CursorUtil.getColumnIndexOrThrow(cursor, "pagesDataLoaded");
                    int indexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "pdfIndexLoaded");
                    int loadedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "pagesLoaded");
                    int totalIdx = CursorUtil.getColumnIndexOrThrow(cursor, "pagesTotal");
                    int mediaIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaLoaded");
                    int mediaTotalIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaTotal");
                    int maxIdx = CursorUtil.getColumnIndexOrThrow(cursor, "htmlContentLoadingProgress");
                    int htmlIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "htmlIndexLoaded");
                    int postIdx = CursorUtil.getColumnIndexOrThrow(cursor, "postSyncInProgress");
                    int numberIdx = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    VersionLoadingEntity result = null;
                    // Only the first row is read; the result is null when no row matches this
                    // versionId and format.
                    if (cursor.moveToFirst()) {
                        long versionId = cursor.getLong(versionIdIdx);
                        String formatStr = cursor.getString(formatIdx);
                        DocumentFormat docFormat = stringToFormat(formatStr);
                        boolean pagesDataLoaded = cursor.getInt(pagesDataIdx) != 0;
                        boolean pdfIndexLoaded = cursor.getInt(indexIdx) != 0;
                        int pagesLoaded = cursor.getInt(loadedIdx);
                        int pagesTotal = cursor.getInt(totalIdx);
                        int mediaLoaded = cursor.getInt(mediaIdx);
                        int mediaTotal = cursor.getInt(mediaTotalIdx);
                        int htmlContentLoadingProgress = cursor.getInt(maxIdx);
                        boolean htmlIndexLoaded = cursor.getInt(htmlIndexIdx) != 0;
                        boolean postSyncInProgress = cursor.getInt(postIdx) != 0;
                        int number = cursor.getInt(numberIdx);
                        result = new VersionLoadingEntity(versionId, docFormat, pagesDataLoaded, pdfIndexLoaded, pagesLoaded, pagesTotal, mediaLoaded, mediaTotal, htmlContentLoadingProgress, htmlIndexLoaded, postSyncInProgress, number);
                    }
                    return result;
                } finally {
                    // The cursor is closed and the query released even if a decode such as
                    // stringToFormat throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByLoadingStatus(LoadingStatus loadingStatus, Continuation continuation) {
        // The join repeats a loading row once for each version_variants row of its version that
        // has the given loadingStatus.
        String sql = "SELECT * FROM versions_loading INNER JOIN version_variants ON versions_loading.versionId = version_variants.versionId WHERE loadingStatus = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        // The status is bound in the same encoded form the converters use for the stored column.
        String encoded = converters.encodeLoadingStatus(loadingStatus);
        query.bindString(1, encoded);

        final CancellationSignal cancel = DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, true, cancel, new Callable() {
            @Override
            public List call() {
                // A single transaction covers the outer cursor and the nested reads in
                // readVersions and readVariants, so they all see the same data.
                database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int versionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "versionId");
                        int formatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "format");
                        int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pagesDataLoaded");
                        int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pdfIndexLoaded");
                        int loadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pagesLoaded");
                        int totalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pagesTotal");
                        int mediaColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mediaLoaded");
                        int mediaTotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mediaTotal");
                        int hp = CursorUtil.getColumnIndexOrThrow(cursor, "htmlContentLoadingProgress");
                        int htmlIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "htmlIndexLoaded");
                        int postColumn = CursorUtil.getColumnIndexOrThrow(cursor, "postSyncInProgress");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");

                        // The keys are the loading rows' versionIds with null placeholders;
                        // repeated ids collapse to one key, so each version is loaded once.
                        LongSparseArray versions = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            final long key = cursor.getLong(versionIdColumn);
                            versions.put(key, null);
                        }
                        // Rewinds so the building loop below starts again at the first row.
                        cursor.moveToPosition(-1);
                        // Fills the map in place; ids with no versions row stay null.
                        readVersions(versions);

                        // The capacity is the row count, so rows repeated by the join each get
                        // their own entry.
                        ArrayList infoList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long versionId = cursor.getLong(versionIdColumn);
                            String formatStr = cursor.getString(formatColumn);
                            DocumentFormat docFormat = stringToFormat(formatStr);
                            boolean pagesDataLoaded = cursor.getInt(dataColumn) != 0;
                            boolean pdfIndexLoaded = cursor.getInt(indexColumn) != 0;
                            int pagesLoaded = cursor.getInt(loadedColumn);
                            int pagesTotal = cursor.getInt(totalColumn);
                            int mediaLoaded = cursor.getInt(mediaColumn);
                            int mediaTotalVal = cursor.getInt(mediaTotalColumn);
                            int htmlContentLoadingProgress = cursor.getInt(hp);
                            boolean htmlIndexLoaded = cursor.getInt(htmlIndexColumn) != 0;
                            boolean postSyncInProgress = cursor.getInt(postColumn) != 0;
                            int number = cursor.getInt(numberColumn);
                            VersionLoadingEntity loadingInfo = new VersionLoadingEntity(versionId, docFormat, pagesDataLoaded, pdfIndexLoaded, pagesLoaded, pagesTotal, mediaLoaded, mediaTotalVal, htmlContentLoadingProgress, htmlIndexLoaded, postSyncInProgress, number);
                            // The version is null when readVersions found no versions row for this
                            // id.
                            VersionWithVariantsEntity version = (VersionWithVariantsEntity) versions.get(cursor.getLong(versionIdColumn));
                            VersionWithLoadingInfoEntity item = new VersionWithLoadingInfoEntity(loadingInfo, version);
                            infoList.add(item);
                        }
                        // Marks the read-only transaction successful before returning; the cursor
                        // and query are then released in the finally blocks.
                        database.setTransactionSuccessful();
                        return infoList;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow getStateFlow() {
        // Rows are ordered by number ascending, so the emitted list follows that order.
        final String sql = "SELECT * FROM versions_loading ORDER BY number";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        // Any change to one of these three tables re-runs call and emits a fresh list; the query
        // is reused on every run, so call does not release it.
        return androidx.room.CoroutinesRoom.createFlow(database, true, new String[]{"version_variants", "versions", "versions_loading"}, new Callable() {
            @Override
            protected void finalize() {
                // The shared query is released only when the callable itself is finalized, after
                // it can no longer be run.
                query.release();
            }

            @Override
            public List call() {
                database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int versionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "versionId");
                        int formatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "format");
                        int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pagesDataLoaded");
                        int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pdfIndexLoaded");
                        int loadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pagesLoaded");
                        int totalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pagesTotal");
                        int mediaColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mediaLoaded");
                        int mediaTotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mediaTotal");
                        int hp = CursorUtil.getColumnIndexOrThrow(cursor, "htmlContentLoadingProgress");
                        int htmlIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "htmlIndexLoaded");
                        int postColumn = CursorUtil.getColumnIndexOrThrow(cursor, "postSyncInProgress");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");

                        // Collects each distinct versionId as a key with a null placeholder before
                        // the versions are loaded.
                        LongSparseArray versions = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            final long key = cursor.getLong(versionIdColumn);
                            versions.put(key, null);
                        }
                        // Rewinds so the building loop below starts again at the first row.
                        cursor.moveToPosition(-1);
                        // Fills the map in place; a loading row whose version is missing is paired
                        // with null below.
                        readVersions(versions);

                        ArrayList infoList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long versionId = cursor.getLong(versionIdColumn);
                            String formatStr = cursor.getString(formatColumn);
                            DocumentFormat docFormat = stringToFormat(formatStr);
                            boolean pagesDataLoaded = cursor.getInt(dataColumn) != 0;
                            boolean pdfIndexLoaded = cursor.getInt(indexColumn) != 0;
                            int pagesLoaded = cursor.getInt(loadedColumn);
                            int pagesTotal = cursor.getInt(totalColumn);
                            int mediaLoaded = cursor.getInt(mediaColumn);
                            int mediaTotalVal = cursor.getInt(mediaTotalColumn);
                            int htmlContentLoadingProgress = cursor.getInt(hp);
                            boolean htmlIndexLoaded = cursor.getInt(htmlIndexColumn) != 0;
                            boolean postSyncInProgress = cursor.getInt(postColumn) != 0;
                            int number = cursor.getInt(numberColumn);
                            VersionLoadingEntity loadingInfo = new VersionLoadingEntity(versionId, docFormat, pagesDataLoaded, pdfIndexLoaded, pagesLoaded, pagesTotal, mediaLoaded, mediaTotalVal, htmlContentLoadingProgress, htmlIndexLoaded, postSyncInProgress, number);
                            VersionWithVariantsEntity version = (VersionWithVariantsEntity) versions.get(cursor.getLong(versionIdColumn));
                            VersionWithLoadingInfoEntity item = new VersionWithLoadingInfoEntity(loadingInfo, version);
                            infoList.add(item);
                        }
                        // The transaction is marked successful only after every row has been
                        // built; an exception rolls it back and ends the emission with that error.
                        database.setTransactionSuccessful();
                        return infoList;
                    } finally {
                        // Only the cursor is closed here, because the query is kept for later runs
                        // of the flow.
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Object getPriority(Continuation continuation) {
        // Returns the highest number in versions_loading: with numbers 1, 4 and 2 the result is 4.
        final String sql = "SELECT MAX(number) FROM versions_loading";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        final CancellationSignal cancel = DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, cancel, new Callable() {
            @Override
            public Integer call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    Integer result = null;
                    // MAX over an empty table gives one row holding NULL, so the result stays null
                    // rather than 0.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getInt(0);
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object applyState(VersionLoadingEntity info, Continuation continuation) {
        // Runs as a write transaction; because of INSERT OR REPLACE, applying a state for a key
        // that already exists overwrites that row.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Binds and inserts through the shared adapter; if it throws, the transaction
                    // ends without being marked successful and is rolled back.
                    insertionAdapter.insert(info);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
