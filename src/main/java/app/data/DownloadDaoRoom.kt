/*
 * Room access to document versions and their per-format variants. Each variant is addressed by its
 * version id together with a DocumentFormat and carries a loading status and a reading position.
 * Multi-step writes are wrapped in @Transaction so a batch commits or rolls back as one, and the
 * Flow queries re-emit whenever the tables they read change. Inserts use IGNORE and updates use
 * REPLACE, so inserting an existing row leaves it unchanged, and the update path must be used to
 * change it.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.db.entity.VersionEntity
import app.db.entity.VersionVariantEntity
import app.db.entity.VersionWithPagesEntity
import app.db.entity.VersionWithVariantsEntity
import app.model2.CoverLoadingStatus
import app.model2.DocumentFormat
import app.model2.LastHtmlPosition
import app.model2.LoadingStatus
import kotlinx.coroutines.flow.Flow

/**
 * The versions and their format variants (`versions`, `version_variants`), as [VersionDaoImpl] implements them.
 * (`DownloadDao.kt` holds an older draft of this DAO whose queries name columns the schema does not have.)
 */
@Dao
interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertVersionsArray(vararg instance: VersionVariantEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateVersionsArray(vararg instance: VersionVariantEntity)

    @Query("DELETE FROM versions WHERE id == :id")
    suspend fun deleteVersionById(id: Long)

    @Query("SELECT documentId FROM versions WHERE id = :id")
    suspend fun deleteVersionKey(id: Long): Long?

    @Transaction
    suspend fun insertVersionWithPages(entity: VersionEntity, pages: List<VersionVariantEntity>) {
        // The version row goes in before its variants. With IGNORE, an existing version keeps its
        // stored values while the variants are still inserted.
        insertPageEntities(entity)
        insertVersionsArray(*pages.toTypedArray())
    }

    /** Deletes the variant of [id] in [format]. */
    @Query("DELETE FROM version_variants WHERE versionId == :id AND format == :format")
    suspend fun updateFormat(id: Long, format: DocumentFormat)

    @Query("UPDATE versions SET coverLoadingStatus = :kind WHERE id = :id")
    suspend fun updateKind(id: Long, kind: CoverLoadingStatus)

    /**
     * Changes only the variant that matches both the version id and the format; a pair with no row
     * updates nothing.
     */
    @Query("UPDATE version_variants SET loadingStatus = :kind WHERE versionId = :id AND format = :format")
    suspend fun updateStatus(id: Long, format: DocumentFormat, kind: LoadingStatus)

    @Query("UPDATE version_variants SET lastPage = :page WHERE versionId = :id AND format = :format")
    suspend fun setLastPage(id: Long, page: Int, format: DocumentFormat)

    @Query("UPDATE version_variants SET lastHtmlPosition = :position WHERE versionId = :id AND format = :format")
    suspend fun setContentState(id: Long, position: LastHtmlPosition, format: DocumentFormat)

    @Transaction
    suspend fun removeVersions(versionIds: List<Long>) {
        // Each id is deleted in turn inside the one transaction, so a failure partway through
        // undoes the earlier deletes.
        for (id in versionIds) {
            deleteVersionById(id)
        }
    }

    /** Deletes the variant of each (version id, format) pair. */
    @Transaction
    suspend fun removeAllVersions(versionIds: Collection<Pair<Long, DocumentFormat>>) {
        // Deletes only the variant named by each pair, leaving the version row and its other
        // formats.
        for ((versionId, format) in versionIds) {
            updateFormat(versionId, format)
        }
    }

    @Query("SELECT * FROM version_variants WHERE versionId = :id AND format = :format")
    fun observeVersionPages(id: Long, format: DocumentFormat): Flow<VersionVariantEntity?>

    /**
     * Counts the versions of a document, not their variants.
     */
    @Query("SELECT COUNT(id) FROM versions WHERE documentId = :id")
    fun observeVersionCountById(id: Long): Flow<Int>

    @Transaction
    @Query("SELECT * FROM versions")
    fun observeAllVersions(): Flow<List<VersionWithVariantsEntity>>

    @Transaction
    @Query("SELECT * FROM versions WHERE id = :id")
    suspend fun getVersionStatus(id: Long): VersionWithPagesEntity?

    @Transaction
    @Query("SELECT * FROM versions WHERE id = :id")
    fun observeVersionFlow(id: Long): Flow<VersionWithVariantsEntity?>

    @Query("SELECT * FROM version_variants")
    fun observeAllPages(): Flow<List<VersionVariantEntity>>

    @Query("SELECT id FROM versions")
    fun observeVersionIds(): Flow<List<Long>>

    @Query("SELECT loadingStatus FROM version_variants WHERE versionId = :versionId AND format = :format")
    fun observeLatestVersion(versionId: Long, format: DocumentFormat): Flow<LoadingStatus?>

    /**
     * DISTINCT returns each version once, even when several of its formats share the status.
     */
    @Query("SELECT DISTINCT versionId FROM version_variants WHERE loadingStatus = :status")
    suspend fun queryVersions(status: LoadingStatus): List<Long>

    /**
     * Picks the nearest lower id with the same document, format and status: with matching versions
     * 3, 5 and 8, asking from 8 gives 5, and asking from 3 gives null.
     */
    @Query(
        "SELECT * FROM version_variants INNER JOIN versions ON version_variants.versionId = versions.id " +
            "WHERE id < :id AND format = :format AND documentId = :documentId AND loadingStatus = :loadingStatus ORDER BY id DESC LIMIT 1",
    )
    fun observeOlderVersion(id: Long, documentId: Long, format: DocumentFormat, loadingStatus: LoadingStatus): Flow<VersionVariantEntity?>

    /**
     * Mirror of the older lookup: with matching versions 3, 5 and 8, asking from 3 gives 5, and
     * asking from 8 gives null.
     */
    @Query(
        "SELECT * FROM version_variants INNER JOIN versions ON version_variants.versionId = versions.id " +
            "WHERE id > :id AND format = :format AND documentId = :documentId AND loadingStatus = :loadingStatus ORDER BY id ASC LIMIT 1",
    )
    fun observeNewerVersion(id: Long, documentId: Long, format: DocumentFormat, loadingStatus: LoadingStatus): Flow<VersionVariantEntity?>

    @Transaction
    @Query("SELECT * FROM versions WHERE documentId = :documentId")
    suspend fun getVersionSize(documentId: Long): List<VersionWithVariantsEntity>

    /**
     * Room expands :ids into one placeholder per element, so every listed version gets the same
     * flag.
     */
    @Query("UPDATE versions SET isFavorite = :newIsFavorite WHERE id IN (:ids)")
    suspend fun setPinned(newIsFavorite: Boolean, ids: LongArray)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPageEntities(vararg versions: VersionEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePageEntities(vararg versions: VersionEntity)
}
