/*
 * Defines the Room row for the "versions" table, which holds one version of a document linked to
 * it by documentId. The Factory builds a row from two server payloads: identity, revision and
 * product flags come from the library DTO, and titles, edition, publisher and other descriptive
 * fields come from the metadata DTO. The metadata type is converted through toDto() to fit the
 * DocumentType column. The two remaining fields are local state that neither DTO supplies, so
 * every new row starts as not favourite with cover status NONE.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.CoverLoadingStatus
import dto.toDto
import dto.VersionLibraryDTO
import dto.VersionMetadataDTO

/**
 * Only id is the primary key, so revision does not tell rows apart: the table holds at most one
 * row per version id, whatever its revision.
 */
@Entity(tableName = "versions")
data class VersionEntity(
    @PrimaryKey
    val id: Long,
    val documentId: Long,
    val revision: Int,
    val hasProduct: Boolean,
    val concurrentOnly: Boolean,
    val title: String,
    val titleShort: String,
    val subtitle: String?,
    val description: String?,
    val extension: String?,
    val edition: String?,
    val editionShort: String,
    val authors: String?,
    val isbn: String?,
    val shopUrl: String?,
    val toSale: Boolean,
    val pod: Boolean,
    val printShop: Boolean,
    val publisherName: String,
    val language: String,
    val series: String?,
    val type: DocumentType,
    /**
     * Публикация в избранном
     */
    val isFavorite: Boolean,
    val coverLoadingStatus: CoverLoadingStatus,
) {
    companion object Factory {
        /**
         * The id comes from libraryDTO and not metadataDTO, and isFavorite is always false, so
         * storing this result over an existing row with the same id would clear its favourite
         * flag.
         */
        fun create(
            documentId: Long,
            libraryDTO: VersionLibraryDTO,
            metadataDTO: VersionMetadataDTO,
        ) = VersionEntity(
            id = libraryDTO.id,
            documentId = documentId,
            revision = libraryDTO.revision,
            hasProduct = libraryDTO.hasProduct,
            concurrentOnly = libraryDTO.concurrentOnly,
            title = metadataDTO.title,
            titleShort = metadataDTO.titleShort,
            subtitle = metadataDTO.subtitle,
            description = metadataDTO.description,
            extension = metadataDTO.extension,
            edition = metadataDTO.edition,
            editionShort = metadataDTO.editionShort,
            authors = metadataDTO.authors,
            isbn = metadataDTO.isbn,
            shopUrl = metadataDTO.shopUrl,
            toSale = metadataDTO.toSale,
            pod = metadataDTO.pod,
            printShop = metadataDTO.printShop,
            publisherName = metadataDTO.publisherName,
            language = metadataDTO.language,
            series = metadataDTO.series,
            type = metadataDTO.type.toDto(),
            isFavorite = false,
            coverLoadingStatus = CoverLoadingStatus.NONE,
        )
    }
}
