package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.db.entity.DocumentEntity
import app.db.entity.DocumentWithVersionsAndCategoriesEntity
import app.model2.CoverLoadingStatus
import kotlinx.coroutines.flow.Flow

/**
 * The documents (`documents`, with their versions and categories), as [DocumentDao] implements them.
 * (`AnnotationStatusDao.kt` holds an older draft whose queries name tables the schema does not have.)
 */
@Dao
interface AnnotationStatusDao {
    @Query("UPDATE documents SET coverLoadingStatus = :status WHERE id = :id")
    suspend fun updateAnnotationStatus(id: Long, status: CoverLoadingStatus)

    /** Updates documents that are stored already. */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatusFolders(vararg documents: DocumentEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDocuments(vararg documents: DocumentEntity)

    @Transaction
    @Query("SELECT * FROM documents WHERE id = :id")
    fun getStatusFolderById(id: Long): Flow<DocumentWithVersionsAndCategoriesEntity?>

    @Transaction
    @Query("SELECT * FROM documents")
    fun getStatusFolders(): Flow<List<DocumentWithVersionsAndCategoriesEntity>>

    @Query("SELECT id FROM documents")
    fun getStatusPlaces(): Flow<List<Long>>

    /** Deletes the document [id]. */
    @Query("DELETE FROM documents WHERE id == :id")
    suspend fun markStatusForPage(id: Long)

    /** Inserts the documents not stored yet and updates the others. */
    @Transaction
    suspend fun markStatusForPages(entities: List<DocumentEntity>) {
        for (entity in entities) {
            if (deleteStatusForPage(entity.id) == null) {
                insertDocuments(entity)
            } else {
                insertStatusFolders(entity)
            }
        }
    }

    /** The document [id], or null. */
    @Query("SELECT * FROM documents WHERE id = :id")
    suspend fun deleteStatusForPage(id: Long): DocumentEntity?
}
