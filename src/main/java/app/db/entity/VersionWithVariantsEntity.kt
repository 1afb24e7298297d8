/*
 * Loads a version with its variant rows and maps both into a DocumentVersion. The mapping lives in
 * the companion so that callers holding a version and variants from another query can use it too.
 */
package app.db.entity

import androidx.room.Embedded
import androidx.room.Relation
import app.model2.DocumentVersion

data class VersionWithVariantsEntity(
    @Embedded
    val version: VersionEntity,
    @Relation(parentColumn = "id", entityColumn = "versionId")
    val variants: List<VersionVariantEntity>,
) {
    companion object Mapper {
        /**
         * Copies version columns field by field; only type is converted through toModel and each
         * variant through toVariant, so every stored variant, PDF or HTML, appears in the result.
         */
        fun toDomainModel(
            version: VersionEntity, variants: List<VersionVariantEntity>
        ) = DocumentVersion(
            id = version.id,
            documentId = version.documentId,
            revision = version.revision,
            hasProduct = version.hasProduct,
            concurrentOnly = version.concurrentOnly,
            title = version.title,
            titleShort = version.titleShort,
            subtitle = version.subtitle,
            description = version.description,
            extension = version.extension,
            edition = version.edition,
            editionShort = version.editionShort,
            authors = version.authors,
            isbn = version.isbn,
            shopUrl = version.shopUrl,
            toSale = version.toSale,
            pod = version.pod,
            printShop = version.printShop,
            publisherName = version.publisherName,
            language = version.language,
            series = version.series,
            type = version.type.toModel(),
            isFavorite = version.isFavorite,
            coverLoadingStatus = version.coverLoadingStatus,
            variants = variants.map { it.toVariant() },
        )
    }

    /**
     * Same mapping, using this object's own embedded version and related variants.
     */
    fun toDomainModel(): DocumentVersion = Mapper.toDomainModel(version, variants)
}
