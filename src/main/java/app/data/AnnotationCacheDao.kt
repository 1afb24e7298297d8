package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.db.entity.CategoryEntity
import app.db.entity.CategoryNameToDocumentIdRelation
import app.db.entity.CategoryRef
import kotlinx.coroutines.flow.Flow

// ============================================================
// DAO: Кэш аннотаций
// ============================================================

@Dao
interface AnnotationCacheDao {
    @Query("""
        SELECT * FROM annotations
        WHERE uuid = :uuid
        LIMIT 1
    """)
    suspend fun getCachedAnnotationByUuid(uuid: String): CategoryEntity?

    @Query("DELETE FROM annotations WHERE uuid = :uuid")
    suspend fun deleteCachedAnnotationByUuid(uuid: String)

    @Query("""
        SELECT * FROM annotations
        WHERE uuid = :uuid AND page_uuid = :page
        LIMIT 1
    """)
    suspend fun getAnnotationsForPageByUuid(page: Long, uuid: String): CategoryEntity?

    @Query("""
        SELECT COUNT(*) FROM annotations
        WHERE page_uuid = :page
    """)
    fun getAnnotationCountForPage(page: Long): Flow<Int>

    @Query("""
        SELECT DISTINCT uuid
        FROM annotations
    """)
    suspend fun getCacheSize(): Int

    @Query("""
        SELECT COUNT(*) FROM annotations
        WHERE page_uuid = :page
    """)
    suspend fun getAnnotationsCountOnPage(page: Long): Int

    @Query("""
    SELECT DISTINCT uuid
    FROM annotations
""")
    fun getAllCachedUuids(): Flow<List<Long>>

    @Query("""
    SELECT * 
    FROM annotations
""")
    fun getAllCachedAnnotations(): Flow<List<CategoryEntity>>

    @Query("""
    SELECT DISTINCT folder_uuid
    FROM annotationFolders
""")
    fun getAllAnnotationFolders(): Flow<List<Long>>

    @Transaction
    @Query("""
    SELECT * 
    FROM annotations
    LEFT JOIN annotationFolders
""")
    fun getAnnotationFolderCount(): Flow<Int>

    @Query("""
        SELECT DISTINCT folder_uuid, folder_version
        FROM annotationFolders WHERE folder_version = :page
    """)
    fun getPlacesForPage(page: Long): Flow<List<String>>
    @Query("""
        SELECT * 
        FROM annotations
        WHERE page_uuid = :page
    """)
    fun getAnnotationsByPage(page: Long): Flow<List<CategoryEntity>>

    @Query(
        """
        SELECT * FROM annotations
        WHERE uuid IN (:ids)
    """
    )
    suspend fun getAnnotationsByIds(ids: LongArray): List<CategoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedFolders(categoryEntity: Array<CategoryRef>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedAnnotations(annotations: Array<CategoryEntity>)

    @Query("DELETE FROM annotations WHERE uuid IN (:ids)")
    suspend fun deleteAnnotationsByIds(ids: LongArray)
    @Query("DELETE FROM annotationFolders WHERE folder_uuid IN (:ids)")
    suspend fun deleteCachedFolders(ids: LongArray)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCachedAnnotations(annotations: Array<CategoryEntity>)

    @Transaction
    suspend fun insertAnnotations(page: Long, ids: List<Long>){
        getAnnotationsCountOnPage(page)
        insertCachedFolders(ids.map { id ->
            CategoryRef(id, page)
        }.toTypedArray())
    }

    @Query("DELETE FROM annotations")
    suspend fun clearCache()

    /** Every category with each of its documents; a category without documents comes once, with documentId null. */
    @Query("SELECT categories.name AS categoryName, categoriesToDocuments.documentId AS documentId FROM categories LEFT JOIN categoriesToDocuments ON categories.id = categoriesToDocuments.categoryId")
    fun observeCategoryNamesToDocumentIds(): Flow<List<CategoryNameToDocumentIdRelation>>
}
