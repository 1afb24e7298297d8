package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.entity.SocialNetworkEntity
import kotlinx.coroutines.flow.Flow

/**
 * The social networks a reader can log in with (`social_networks`), as [SocialNetworkDaoImpl] implements them.
 * (`PageIdDao.kt` holds an older draft of this interface, over pages.)
 */
@Dao
interface PageIdDao {
    /** Replaces the stored networks by [entity], keeping the network [patId] (the one of a deprecated login) too. */
    @Transaction
    suspend fun insertWithParent(entity: List<@JvmWildcard SocialNetworkEntity>, patId: Long?) {
        // This runs inside the @Transaction, so observers never see the table between the delete
        // and the insert.
        PageIdDaoHelpers.replaceLinked(this, entity, patId)
    }

    @Query("SELECT * FROM social_networks WHERE id = :patId")
    fun observeById(patId: Long): Flow<SocialNetworkEntity?>

    /** Inserts or replaces the given networks. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun deleteAllFor(patId: List<@JvmWildcard SocialNetworkEntity>)

    /** Deletes every network whose id is not among [patIds]. */
    @Query("DELETE FROM social_networks WHERE id NOT IN (:patIds)")
    suspend fun deleteByIds(patIds: LongArray)

    @Query("SELECT * FROM social_networks")
    fun getAll(): Flow<List<SocialNetworkEntity>>

    object PageIdDaoHelpers {
        @JvmStatic
        suspend fun replaceLinked(dao: PageIdDao, incoming: List<@JvmWildcard SocialNetworkEntity>, parentId: Long?) {
            // The delete runs first and keeps the incoming ids and parentId. An empty list with a
            // null parentId leaves NOT IN empty and clears the table.
            dao.deleteByIds((incoming.map { it.id } + listOfNotNull(parentId)).toLongArray())
            // deleteAllFor is the REPLACE insert, so rows kept by the delete are overwritten by
            // id.
            dao.deleteAllFor(incoming)
        }
    }
}

/** The name the repositories import this DAO under. */
typealias SocialNetworkDao = PageIdDao
