/*
 * Looks up one format variant by version id and format as a Flow, which emits null while no row
 * matches.
 */
package app.data

import androidx.room.Dao
import androidx.room.Query
import app.db.entity.VersionVariantEntity
import app.model2.DocumentFormat
import kotlinx.coroutines.flow.Flow

/** One format variant of a version (`version_variants`). */
@Dao
interface VersionVariantDao {
    @Query("SELECT * FROM version_variants WHERE versionId = :versionId AND format = :format")
    fun getVersionVariant(versionId: Long, format: DocumentFormat): Flow<VersionVariantEntity?>
}
