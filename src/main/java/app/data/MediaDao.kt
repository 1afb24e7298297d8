package app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.entity.MediaEntity
import app.db.entity.MediaVersionLink
import app.model2.CoverLoadingStatus

/**
 * The media files of the documents and their versions (`media`, `mediaToVersion`), as [MediaDaoImpl]
 * implements them. (`VersionRepository.kt` holds an older draft of this interface, over other types.)
 */
@Dao
interface VersionRepository {
    /** Media whose download did not finish go back to NONE. */
    @Query("UPDATE media SET loadingStatus = \"NONE\" WHERE loadingStatus != \"LOADED\"")
    suspend fun load()

    @Query("UPDATE media SET loadingStatus = :status WHERE id = :id")
    suspend fun fetchVersion(id: Long, status: CoverLoadingStatus)

    /** Stores media and their version links in one transaction. */
    @Transaction
    suspend fun updateVersions(media: List<MediaEntity>, links: List<MediaVersionLink>) {
        VersionRepositoryDefaults.syncVersions(this, media, links)
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveVersions(entities: List<MediaEntity>)

    /** Deletes one medium. */
    @Delete
    suspend fun upsertDocument(entity: MediaEntity)

    /** Deletes one link between a medium and a version. */
    @Delete
    suspend fun upsertVersion(link: MediaVersionLink)

    /** Stores links between media and versions. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun removeVersions(links: List<MediaVersionLink>)

    /** The media of version [versionId]. */
    @Query("SELECT * FROM media INNER JOIN mediaToVersion ON media.id = mediaToVersion.mediaId WHERE versionId = :versionId")
    suspend fun deleteVersion(versionId: Long): List<MediaEntity>

    /** The version links of medium [mediaId]. */
    @Query("SELECT * FROM mediaToVersion WHERE mediaId = :mediaId")
    suspend fun loadVersion(mediaId: Long): List<MediaVersionLink>

    /** The medium [id], or null. */
    @Query("SELECT * FROM media WHERE id = :id")
    suspend fun deleteDocument(id: Long): MediaEntity?

    object VersionRepositoryDefaults {
        @JvmStatic
        suspend fun syncVersions(dao: VersionRepository, media: List<MediaEntity>, links: List<MediaVersionLink>) {
            dao.saveVersions(media)
            dao.removeVersions(links)
        }
    }
}
