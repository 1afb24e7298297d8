/*
 * Defines the Room "documents" row and builds it by merging two remote DTOs. Library data supplies
 * id, revision, ordering, product and notification fields, and metadata supplies titles, authors,
 * type, archive and cover fields. Every freshly built row starts with cover loading status NONE,
 * whatever the DTOs hold, so cover state is tracked only locally.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.CoverLoadingStatus
import dto.DocumentLibraryDTO
import dto.DocumentMetadataDTO
import dto.toDto

@Entity(tableName = "documents")
data class DocumentEntity(
    @PrimaryKey
    val id: Long,
    val revision: Int,
    val orderliness: Int,
    val hasProduct: Boolean,
    val notificationTime: Long?,
    val title: String,
    val titleShort: String,
    val publisherName: String,
    val description: String?,
    val authors: String?,
    val isbn: String?,
    val type: DocumentType,
    val language: String,
    val series: String?,
    val subtitle: String?,
    val extension: String?,
    val archive: Boolean,
    val archiveName: String?,
    val shopUrl: String?,
    val singleCover: Boolean,
    val coverLoadingStatus: CoverLoadingStatus,
) {
    companion object Factory {
        fun fromDtos(
            libraryDTO: DocumentLibraryDTO,
            metadataDTO: DocumentMetadataDTO,
        ): DocumentEntity {
            // Type is the only converted field: metadataDTO.type passes through toDto() to become
            // the stored DocumentType. Every other value is copied unchanged.
            return DocumentEntity(
                id = libraryDTO.id,
                revision = libraryDTO.revision,
                orderliness = libraryDTO.orderliness,
                hasProduct = libraryDTO.hasProduct,
                notificationTime = libraryDTO.notificationTime,
                title = metadataDTO.title,
                titleShort = metadataDTO.titleShort,
                publisherName = metadataDTO.publisherName,
                description = metadataDTO.description,
                authors = metadataDTO.authors,
                isbn = metadataDTO.isbn,
                type = metadataDTO.type.toDto(),
                language = metadataDTO.language,
                series = metadataDTO.series,
                subtitle = metadataDTO.subtitle,
                extension = metadataDTO.extension,
                archive = metadataDTO.archive,
                archiveName = metadataDTO.archiveName,
                shopUrl = metadataDTO.shopUrl,
                singleCover = metadataDTO.singleCover,
                coverLoadingStatus = CoverLoadingStatus.NONE,
            )
        }
    }
}
