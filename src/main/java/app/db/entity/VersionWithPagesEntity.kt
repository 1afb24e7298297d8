/*
 * Loads a version with its variants and pages and maps them to a domain model with the pages in
 * order.
 */
package app.db.entity

import androidx.room.Embedded
import androidx.room.Relation
import app.model2.DocumentVersionWithPages

data class VersionWithPagesEntity(
    @Embedded
    val version: VersionEntity,
    @Relation(parentColumn = "id", entityColumn = "versionId")
    val formats: List<VersionVariantEntity>,
    @Relation(parentColumn = "id", entityColumn = "versionId")
    val pages: List<PageToVersionEntity>
) {
    /**
     * Reuses the shared version mapper, then orders pages by number before taking each page's
     * info.
     */
    fun toDomainModel(): DocumentVersionWithPages {
        val version = VersionWithVariantsEntity.toDomainModel(version, formats)
        return DocumentVersionWithPages(
            version = version,
            pages = sortedPages().map { it.info }
        )
    }
}
