/*
 * Room DAO over the pages, versions and version_variants tables that tracks downloaded document
 * versions and the reader's position in them. Observers return Flows that Room re-emits when a
 * queried table changes, while suspend methods do one-shot reads and writes. Versions are chosen
 * per page and format, either by highest version_number or as neighbours by id among rows in a
 * given loading state. The default methods at the end run several calls in one transaction, so a
 * failure part way rolls back the earlier steps.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.db.entity.VersionEntity
import app.db.entity.PageEntity
import app.db.entity.VersionVariantEntity
import app.model2.CoverLoadingStatus
import app.model2.DocumentFormat
import app.model2.LastHtmlPosition
import app.model2.LoadingStatus

@Dao
interface DownloadDao {

    // ---------------- pages ----------------

    @Query("SELECT * FROM pages WHERE page_id = :pageId")
    fun observePageById(pageId: Long): Flow<PageEntity?>

    /**
     * Emits every page id, in no guaranteed order, and emits again after any change to pages.
     */
    @Query("SELECT page_id FROM pages")
    fun observePagesIds(): Flow<List<Long>>

    @Query("UPDATE pages SET cover_loading_status = :status WHERE page_id = :pageId")
    suspend fun setCoverLoadingStatus(pageId: Long, status: CoverLoadingStatus)


    // ---------------- versions ----------------

    @Query("SELECT * FROM versions")
    fun observeAllVersions(): Flow<List<VersionEntity>>

    @Query("SELECT * FROM version_variants")
    fun observeAllVariants(): Flow<List<VersionVariantEntity>>

    // Получить версию страницы
    @Query("SELECT * FROM versions WHERE page_id = :pageId AND format = :format ORDER BY version_number DESC LIMIT 1")
    fun observePageVersion(pageId: Long, format: DocumentFormat): Flow<VersionEntity?>

    /**
     * Unlike observePageVersion, lists every version of the page in that format, newest created_at
     * first, whatever its loading state.
     */
    @Query("SELECT * FROM versions WHERE page_id = :pageId AND format = :format ORDER BY created_at DESC")
    fun observeVersionsForPage(pageId: Long, format: DocumentFormat): Flow<List<VersionEntity>>

    // Получить более новую версию
    @Query("""
        SELECT * FROM versions 
        WHERE page_id = :pageId AND id > :versionId AND format = :format AND state = :status
        ORDER BY id ASC LIMIT 1
    """)
    /**
     * Picks the next row by id among loaded versions of the page: with loaded ids 3, 5 and 9 and
     * versionId 5 it emits 9, and with versionId 9 it emits null. Format and state default to PDF
     * and LoadedStatus.
     */
    fun getNewerDownloadedPagedVersionVariant(
        pageId: Long,
        versionId: Long,
        format: DocumentFormat = DocumentFormat.PDF,
        status: LoadingStatus = LoadingStatus.LoadedStatus
    ): Flow<VersionEntity?>

    // Получить более старую версию
    @Query("""
        SELECT * FROM versions 
        WHERE page_id = :pageId AND id < :versionId AND format = :format AND state = :status
        ORDER BY id DESC LIMIT 1
    """)
    /**
     * Mirror of the newer query: with loaded ids 3, 5 and 9 and versionId 5 it emits 3, and with
     * versionId 3 it emits null.
     */
    fun getOlderDownloadedPagedVersionVariant(
        pageId: Long,
        versionId: Long,
        format: DocumentFormat = DocumentFormat.PDF,
        status: LoadingStatus = LoadingStatus.LoadedStatus
    ): Flow<VersionEntity?>

    @Query("""
        SELECT COUNT(*) FROM versions 
        WHERE page_id = :pageId
    """)
    /**
     * Counts versions of every format and state for the page, and emits 0 when it has none.
     */
    fun observeVersionCount(pageId: Long): Flow<Int>

    @Query("SELECT version_id FROM versions WHERE state = :status")
    suspend fun getDownloadedVersionsIds(status: LoadingStatus = LoadingStatus.LoadedStatus): List<Long>

    @Query("""
        SELECT * FROM versions 
        WHERE page_id = :pageId AND format = :format AND state = :status
        ORDER BY version_number DESC LIMIT 1
    """)
    /**
     * Returns the row with the highest version_number among those with the given format and state,
     * or null if none match.
     */
    suspend fun getDownloadedVersion(pageId: Long, format: DocumentFormat, status: LoadingStatus): VersionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVersions(vararg versions: VersionEntity)

    /**
     * Rows are matched by primary key, and entities with no stored row are skipped rather than
     * inserted.
     */
    @Update
    suspend fun updateVersions(vararg versions: VersionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVariants(vararg variants: VersionVariantEntity)

    @Update
    suspend fun updateVariants(vararg variants: VersionVariantEntity)

    // ---------------- иерархия версий ----------------

    // Получить все версии для страницы
    @Query("SELECT * FROM versions WHERE page_id = :pageId ORDER BY created_at DESC")
    suspend fun getVersionsForPage(pageId: Long): List<VersionEntity>

    /**
     * Deletes the versions row whose version_id equals the argument; deleteVersions calls it once
     * per id.
     */
    @Query("DELETE FROM versions WHERE version_id = :ids")
    suspend fun getVersionById(ids: Long)

    // ---------------- операции ----------------

    // Установить pin статус
    @Query("UPDATE versions SET is_pinned = :pinned WHERE version_id IN (:versionIds)")
    suspend fun setPinStatus(pinned: Boolean, versionIds: LongArray)


    /**
     * Reads the update_position column written by setHtmlState, or null if no row has that
     * version_id.
     */
    @Query("SELECT update_position FROM versions WHERE version_id = :versionId")
    suspend fun getVersionStatus(versionId: Long): LastHtmlPosition?

    @Query("SELECT page_number FROM versions WHERE version_id = :versionId")
    suspend fun getVersionSize(versionId: Long): Int?

    // Обновить последнюю страницу для PDF
    @Query("UPDATE versions SET last_page = :lastPage WHERE version_id = :versionId AND format = :format")
    suspend fun setLastPage(versionId: Long, lastPage: Int, format: DocumentFormat = DocumentFormat.PDF)


    // Обновить scroll/transform для HTML
    @Query("""
        UPDATE versions SET update_position = :position
        WHERE version_id = :versionId AND format = :format
    """)
    suspend fun setHtmlState(versionId: Long, position: LastHtmlPosition, format: DocumentFormat = DocumentFormat.HTML)

    // Обновить формат версии
    @Query("UPDATE versions SET format = :format WHERE version_id = :versionId")
    suspend fun updateFormat(versionId: Long, format: DocumentFormat)


    // ---------------- transactions ----------------

    @Transaction
    suspend fun deleteVersions(ids: List<Long>) {
        // Ids are deleted one at a time inside the transaction, and repeated or unknown ids match
        // no row.
        for (id in ids) {
            getVersionById(id)
        }
    }

    // Обновить формат для каждой пары (версия, формат)
    @Transaction
    suspend fun updateFormats(formats: Collection<Pair<Long, DocumentFormat>>) {
        // Pairs are applied in iteration order, so a version listed twice ends up with the later
        // format.
        for ((versionId, format) in formats) {
            updateFormat(versionId, format)
        }
    }

    /**
     * The version and its variants commit together: if inserting the variants fails, the version
     * insert is rolled back too.
     */
    @Transaction
    suspend fun insertVersionWithVariants(version: VersionEntity, variants: List<VersionVariantEntity>) {
        insertVersions(version)
        insertVariants(*variants.toTypedArray())
    }

}
