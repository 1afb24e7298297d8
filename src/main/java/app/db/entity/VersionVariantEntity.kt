/*
 * Stores one row per version and document format, built from library and metadata DTOs and turned
 * back into PDF or HTML domain variants. createEntities seeds fresh rows with no loading progress
 * and no reading position, while toVariant later fills the nullable page fields with zero for the
 * PDF case.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import app.model2.DocumentFormat
import app.model2.LastHtmlPosition
import app.model2.LoadingStatus
import app.model2.VersionVariant
import dto.VersionLibraryDTO
import dto.VersionMetadataDTO
import dto.ExportFormat

/**
 * The composite key allows one row per format per version, and deleting the parent version row
 * removes its variants too.
 */
@Entity(
    tableName = "version_variants",
    primaryKeys = ["versionId", "format"],
    foreignKeys = [ForeignKey(
        entity = VersionEntity::class,
        parentColumns = ["id"],
        childColumns = ["versionId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("versionId")],
)
data class VersionVariantEntity(
    val versionId: Long,
    val format: DocumentFormat,
    val own: Boolean,
    val trial: Boolean,
    val size: Long?,
    val trialSize: Long?,
    val loadingStatus: LoadingStatus,
    val numberOfPages: Long?,
    val lastPage: Int?,
    val lastHtmlPosition: LastHtmlPosition?,
) {
    companion object Factory {
        /**
         * Builds one entity per library variant, optionally limited to filterFormats; null keeps
         * all variants, while an empty set yields an empty list.
         */
        fun createEntities(
            libraryDTO: VersionLibraryDTO,
            metadataDTO: VersionMetadataDTO,
            filterFormats: Set<ExportFormat>? = null
        ): List<VersionVariantEntity> {
            val filteredVariants = filterFormats?.let {
                libraryDTO.variants.filter { variant ->
                    filterFormats.contains(variant.format)
                }
            } ?: libraryDTO.variants
            return filteredVariants.map {
                // Takes the first size entry with the same format; if none matches, size and
                // trialSize stay null.
                val size = metadataDTO.formatSizes.find { size ->
                    size.format == it.format
                }
                // A page count of zero or below is stored as null, so 0 becomes null and later
                // reads back as 0 pages.
                val numberOfPages = metadataDTO.numberOfPages.takeIf { num -> num > 0L }
                // A format with no domain mapping throws, so the whole call fails rather than
                // skipping that variant.
                val format = it.format.toDomainFormat() ?: throw IllegalArgumentException(
                    "Can't create version variant entity: unsupported format: ${it.format}."
                )
                VersionVariantEntity(
                    versionId = libraryDTO.id,
                    format = format,
                    own = it.own,
                    trial = it.trial,
                    size = size?.size,
                    trialSize = size?.trialSize,
                    loadingStatus = LoadingStatus.NoneStatus,
                    numberOfPages = numberOfPages,
                    lastPage = null,
                    lastHtmlPosition = null,
                )
            }
        }
    }

    /**
     * HTML variants drop numberOfPages and lastPage, and PDF variants drop lastHtmlPosition; a
     * null lastPage becomes page 0.
     */
    fun toVariant(): VersionVariant = when (format) {
        DocumentFormat.PDF -> VersionVariant.PdfVariant(
            versionId = versionId,
            isOwn = own,
            isTrial = trial,
            size = size,
            trialSize = trialSize,
            loadingStatus = loadingStatus,
            numberOfPages = numberOfPages ?: 0,
            lastReadPage = lastPage ?: 0,
        )
        DocumentFormat.HTML -> VersionVariant.HtmlVariant(
            versionId = versionId,
            isOwn = own,
            isTrial = trial,
            size = size,
            trialSize = trialSize,
            loadingStatus = loadingStatus,
            lastReadPosition = lastHtmlPosition,
        )
    }
}
