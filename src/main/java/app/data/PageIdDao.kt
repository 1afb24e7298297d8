/*
 * Room DAO for the pages table that observes pages and, in one transaction, swaps a parent page
 * for a new set of pages.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface PageIdDao {
    // ---------------- pages ----------------

    @Query("SELECT * FROM pages")
    fun getAll(): Flow<List<PageEntity>>

    @Query("SELECT * FROM pages WHERE page_id = :id")
    fun observePageById(id: Long): Flow<PageWithParentAndVersions?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPages(pages: List<PageEntity>)

    @Query("DELETE FROM pages WHERE page_id IN (:pageIds)")
    suspend fun deletePages(pageIds: LongArray)

    // ---------------- transactions ----------------

    // Deletes the page with the given id, if any, then inserts the given pages.
    @Transaction
    suspend fun replaceLinked(
        pages: List<PageEntity>,
        parentId: Long?,
    ) {
        // With no parentId an empty id array is passed, which matches no row, so only the insert
        // takes effect.
        if (parentId == null) {
            deletePages(LongArray(0))
        } else {
            deletePages(longArrayOf(parentId))
        }
        // Because the insert runs after the delete, a list that contains the parent page writes
        // that row back.
        insertPages(pages)
    }
}
