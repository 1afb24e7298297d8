package app.data

import androidx.room.Dao
import androidx.room.Query
import app.db.entity.VersionVariantEntity
import app.model2.LoadingStatus
import kotlinx.coroutines.flow.Flow

/** The format variants of one version of a document, and how many of them are downloaded. */
@Dao
interface PublicationDao {
    @Query("SELECT version_variants.* FROM version_variants INNER JOIN versions ON version_variants.versionId = versions.id WHERE versions.documentId = :documentId AND version_variants.versionId = :versionId")
    fun observeVariant(documentId: Long, versionId: Long): Flow<List<VersionVariantEntity>>

    /** The number of variants of the version whose files are downloaded. */
    @Query("SELECT COUNT(*) FROM version_variants INNER JOIN versions ON version_variants.versionId = versions.id WHERE versions.documentId = :documentId AND version_variants.versionId = :versionId AND version_variants.loadingStatus = :loadedStatus")
    fun observeCount(documentId: Long, versionId: Long, loadedStatus: LoadingStatus = LoadingStatus.LoadedStatus): Flow<Int>
}
