/*
 * Declares the Room DAO for annotation loading statuses. Flow queries read annotationFolders and a
 * join of view_data with versions. Updates set annotations_status either to fixed literals or to a
 * CoverLoadingStatus value. markStatusForPages loops over markStatusForPage, issuing one UPDATE
 * per page with no wrapping transaction.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.DocumentEntity
import kotlinx.coroutines.flow.Flow
import app.model2.CoverLoadingStatus

// ============================================================
// DAO: Статусы загрузки аннотаций
// ============================================================
@Dao
interface AnnotationStatusDao {
    @Query("SELECT folder_uuid FROM annotationFolders WHERE display = 1")
    fun getStatusPlaces(): Flow<List<String>>
    /**
     * GROUP BY folder_uuid yields one version_uuid per distinct folder among the displayed rows.
     */
    @Query("SELECT version_uuid FROM annotationFolders WHERE display = 1 GROUP BY folder_uuid")
    fun getStatusFolders(): Flow<List<String>>

    @Query("""SELECT COUNT(*) FROM view_data
        JOIN versions ON view_data.version_id = versions.id
        WHERE annotations_status = :status
    """)
    fun getStatusCountForPage(status: Long): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatusPlaces(folders: Array<DocumentEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatusFolders(folders: Array<DocumentEntity>)
    /**
     * Marks every view_data row on the page as 'LOADING'; deleteStatusForPage resets the same rows
     * to 'NONE'.
     */
    @Query("UPDATE view_data SET annotations_status = 'LOADING' WHERE page = :page")
    suspend fun markStatusForPage(page: Long)

    @Query("UPDATE view_data SET annotations_status = :status WHERE id = :id")
    suspend fun updateAnnotationStatus(id: Long, status: CoverLoadingStatus)

    @Query("UPDATE view_data SET annotations_status = 'NONE' WHERE page = :page")
    suspend fun deleteStatusForPage(page: Long)

    suspend fun markStatusForPages(pages: List<Long>) {
        pages.forEach { markStatusForPage(it) }
    }
}
