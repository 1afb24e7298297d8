/*
 * Declares the Room DAO over the categories table and the categoriesToDocuments link table, which
 * pairs category ids with document ids. Suspend methods do one-off reads, inserts and deletes.
 * Flow-returning queries emit again whenever Room sees a write to a table they read, so observers
 * get fresh counts and lists. insertAnnotations is the only composite method: it runs in one
 * transaction and writes one CategoryRef link per given id.
 */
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
    /**
     * Matches the name column, not id, against the argument. When no category has that name the
     * result is null, and when several share it LIMIT 1 returns only one.
     */
    @Query("""
        SELECT * FROM categories
        WHERE name = :uuid
        LIMIT 1
    """)
    suspend fun getCachedAnnotationByUuid(uuid: String): CategoryEntity?

    @Query("DELETE FROM categories WHERE name = :uuid")
    suspend fun deleteCachedAnnotationByUuid(uuid: String)

    /**
     * Both conditions must hold: id must equal page and name must equal uuid. A row with the right
     * id but another name yields null.
     */
    @Query("""
        SELECT * FROM categories
        WHERE id = :page AND name = :uuid
        LIMIT 1
    """)
    suspend fun getAnnotationsForPageByUuid(page: Long, uuid: String): CategoryEntity?

    @Query("""
        SELECT COUNT(*) FROM categoriesToDocuments
        WHERE categoryId = :page
    """)
    fun getAnnotationCountForPage(page: Long): Flow<Int>

    @Query("""
        SELECT COUNT(*)
        FROM categories
    """)
    suspend fun getCacheSize(): Int

    /**
     * One-off read of the same count that getAnnotationCountForPage streams. It counts link rows
     * whose categoryId equals page, not category rows.
     */
    @Query("""
        SELECT COUNT(*) FROM categoriesToDocuments
        WHERE categoryId = :page
    """)
    suspend fun getAnnotationsCountOnPage(page: Long): Int

    @Query("""
    SELECT id
    FROM categories ORDER BY orderliness
""")
    fun getAllCachedUuids(): Flow<List<Long>>

    @Query("""
    SELECT * 
    FROM categories ORDER BY orderliness
""")
    fun getAllCachedAnnotations(): Flow<List<CategoryEntity>>

    /**
     * DISTINCT collapses a category linked to many documents into one id. Categories with no link
     * rows never appear here.
     */
    @Query("""
    SELECT DISTINCT categoryId
    FROM categoriesToDocuments
""")
    fun getAllAnnotationFolders(): Flow<List<Long>>

    @Transaction
    @Query("""
    SELECT COUNT(*)
    FROM categories
    
""")
    fun getAnnotationFolderCount(): Flow<Int>

    /**
     * The inner join keeps only categories linked to document id page and returns their names in
     * orderliness order. A document with no links gives an empty list.
     */
    @Query("""
        SELECT name FROM categories INNER JOIN categoriesToDocuments ON categories.id = categoriesToDocuments.categoryId
        WHERE documentId = :page ORDER BY orderliness
    """)
    fun getPlacesForPage(page: Long): Flow<List<String>>
    @Query("""
        SELECT categories.*
        FROM categories INNER JOIN categoriesToDocuments ON categories.id = categoriesToDocuments.categoryId
        WHERE documentId = :page ORDER BY orderliness
    """)
    fun getAnnotationsByPage(page: Long): Flow<List<CategoryEntity>>

    /**
     * An empty array returns an empty list, and ids with no row are simply absent. With no ORDER
     * BY, results need not follow the order of ids.
     */
    @Query(
        """
        SELECT * FROM categories
        WHERE id IN (:ids)
    """
    )
    suspend fun getAnnotationsByIds(ids: LongArray): List<CategoryEntity>

    /**
     * REPLACE: a link that clashes on a unique key overwrites the stored row instead of failing
     * the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedFolders(categoryEntity: Array<CategoryRef>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedAnnotations(annotations: Array<CategoryEntity>)

    /**
     * This statement touches only categories; link rows for the same ids are removed by
     * deleteCachedFolders.
     */
    @Query("DELETE FROM categories WHERE id IN (:ids)")
    suspend fun deleteAnnotationsByIds(ids: LongArray)
    @Query("DELETE FROM categoriesToDocuments WHERE categoryId IN (:ids)")
    suspend fun deleteCachedFolders(ids: LongArray)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCachedAnnotations(annotations: Array<CategoryEntity>)

    /**
     * Runs in one transaction, so either every link row is written or none is. Each id becomes
     * CategoryRef(id, page); an empty list writes nothing.
     */
    @Transaction
    suspend fun insertAnnotations(page: Long, ids: List<Long>){
        getAnnotationsCountOnPage(page)
        insertCachedFolders(ids.map { id ->
            CategoryRef(id, page)
        }.toTypedArray())
    }

    /**
     * Removes every category row, but the statement leaves categoriesToDocuments untouched.
     */
    @Query("DELETE FROM categories")
    suspend fun clearCache()

    /** Every category with each of its documents; a category without documents comes once, with documentId null. */
    @Query("SELECT categories.name AS categoryName, categoriesToDocuments.documentId AS documentId FROM categories LEFT JOIN categoriesToDocuments ON categories.id = categoriesToDocuments.categoryId")
    fun observeCategoryNamesToDocumentIds(): Flow<List<CategoryNameToDocumentIdRelation>>
}
