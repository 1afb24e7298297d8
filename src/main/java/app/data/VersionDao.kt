/*
 * Room DAO for versions, pages and the version_pages_cross_ref table that links them many-to-many,
 * where each link carries the page's page_number within a version. Reads follow the links both
 * ways: the pages of a version in page order, and the versions that include a page, newest first.
 * Writes use REPLACE inserts, so inserting a row again overwrites the stored one by key.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.entity.PageToVersionEntity
import app.db.entity.PageEntity
import app.db.entity.VersionEntity
import app.db.entity.VersionWithPagesEntity
import app.model2.CoverLoadingStatus

@Dao
interface VersionDao {
    // ---------------- versions ----------------

    @Query("SELECT page_count FROM versions WHERE version_id = :versionId")
    suspend fun getVersionPageCount(versionId: Long): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVersions(versions: List<VersionEntity>)

    @Query("UPDATE versions SET cover_loading_status = :status WHERE version_id = :versionId")
    suspend fun updateCoverLoadingStatus(
        versionId: Long,
        status: CoverLoadingStatus,
    )

    @Query("DELETE FROM versions WHERE version_id = :versionId")
    suspend fun deleteVersion(versionId: Long)

    // ---------------- pages ----------------

    @Query(
        """
        SELECT page_number FROM version_pages_cross_ref
        WHERE version_id = :versionId AND page_id = :pageId
        """,
    )
    /**
     * Emits the page's position within the version, or null while no link joins them.
     */
    fun observePage(
        versionId: Long,
        pageId: Long,
    ): Flow<Int?>

    @Query("UPDATE pages SET open_state = :state WHERE page_id = :pageId")
    suspend fun updatePageState(
        pageId: Long,
        state: Int,
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPages(pages: List<PageEntity>)

    // ---------------- association (N:M) ----------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun assignPageToVersion(ref: PageToVersionEntity)

    /**
     * Removes only this version's links; the version and page rows themselves stay.
     */
    @Query("DELETE FROM version_pages_cross_ref WHERE version_id = :versionId")
    suspend fun unassignVersion(versionId: Long)

    // ---------------- queries ----------------

    @Transaction
    @Query("SELECT * FROM versions WHERE version_id = :versionId")
    fun observeVersionWithPages(versionId: Long): Flow<VersionWithPagesEntity?>

    @Query(
        """
        SELECT p.page_id FROM pages p
        INNER JOIN version_pages_cross_ref r ON p.page_id = r.page_id
        WHERE r.version_id = :versionId ORDER BY r.page_number ASC
        """,
    )
    /**
     * Returns page ids sorted by page_number within the version, and the inner join drops links
     * whose page row is missing.
     */
    suspend fun getPagesForVersion(versionId: Long): List<Long>

    @Query(
        """
        SELECT v.version_id FROM versions v
        INNER JOIN version_pages_cross_ref r ON v.version_id = r.version_id
        WHERE r.page_id = :pageId AND v.version_id != :excludeVersionId ORDER BY v.created_at DESC
        """,
    )
    /**
     * Passing the current version as excludeVersionId lists only the other versions that share the
     * page, newest created_at first.
     */
    fun observeVersions(
        pageId: Long,
        excludeVersionId: Long,
    ): Flow<List<Long>>

    @Query("DELETE FROM pages")
    suspend fun clearAll()

    // ---------------- transactions ----------------

    @Transaction
    suspend fun replaceAll(
        versions: List<VersionEntity>,
        pages: List<PageEntity>,
    ) {
        // Both lists are upserted in one transaction, and rows absent from the lists are not
        // deleted.
        insertVersions(versions)
        insertPages(pages)
    }

}
