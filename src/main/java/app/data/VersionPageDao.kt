package app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.entity.PageEntity
import app.db.entity.PageToVersionEntity
import app.model2.CoverLoadingStatus
import kotlinx.coroutines.flow.Flow

/**
 * The pages of the documents and their places in each version (`pages`, `pageToVersion`), as [PageDaoImpl]
 * implements them. (`VersionDao.kt` holds an older draft whose queries name tables the schema does not have.)
 */
@Dao
interface VersionDao {
    /** Pages whose download did not finish go back to NONE. */
    @Query("UPDATE pages SET loadingStatus = \"NONE\" WHERE loadingStatus != \"LOADED\"")
    suspend fun clearAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPages(pages: List<PageEntity>)

    @Query("UPDATE pages SET loadingStatus = :status WHERE id = :versionId")
    suspend fun insertVersionRecord(versionId: Long, status: CoverLoadingStatus)

    @Query("SELECT count(*) FROM pageToVersion WHERE pageId = :pageId AND versionId = :versionId")
    fun observePageVersionCount(pageId: Long, versionId: Long): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPages2(versions: List<PageToVersionEntity>)

    @Delete
    suspend fun deletePage(page: PageToVersionEntity)

    @Query("DELETE FROM pages WHERE id = :id")
    suspend fun deletePage2(id: Long)

    /** Pages of [versionId] that [addVersionId] lacks, in page order. */
    @Query("SELECT pageId FROM pageToVersion WHERE versionId = :versionId AND pageId NOT IN (SELECT pageId FROM pageToVersion WHERE versionId = :addVersionId) ORDER BY number")
    fun observePages(versionId: Long, addVersionId: Long): Flow<List<Long>>

    /** Stores the new pages and the new page places of a version in one transaction. */
    @Transaction
    suspend fun updatePages(changedPages: List<PageToVersionEntity>, pages: List<PageEntity>) {
        insertPages(pages)
        insertPages2(changedPages)
    }

    @Query("SELECT * FROM pageToVersion WHERE pageId = :versionId")
    suspend fun getPageById(versionId: Long): List<PageToVersionEntity>

    /** The page id at place [position] of version [versionId]. */
    @Query("SELECT pageId FROM pageToVersion WHERE versionId = :versionId AND number = :position")
    suspend fun updatePageState(versionId: Long, position: Int): Long?

    @Query("SELECT * FROM pageToVersion WHERE versionId = :versionId")
    suspend fun getVersionById(versionId: Long): List<PageToVersionEntity>

    /** The loading status of page [versionId]. */
    @Query("SELECT loadingStatus FROM pages WHERE id = :versionId")
    suspend fun deleteVersion(versionId: Long): CoverLoadingStatus?

    @Query("SELECT COUNT(*) FROM pages INNER JOIN pageToVersion ON pages.id = pageToVersion.pageId WHERE versionId = :versionId AND loadingStatus = \"LOADED\"")
    fun observeVersionCount(versionId: Long): Flow<Int>
}
