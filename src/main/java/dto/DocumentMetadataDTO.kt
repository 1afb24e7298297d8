/*
 * Holds one document's serializable metadata; nullable fields default to null and may be absent
 * when decoded, while every other field is required.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class DocumentMetadataDTO(
    val id: Long,
    val title: String,
    val titleShort: String,
    val publisherName: String,
    val description: String? = null,
    val authors: String? = null,
    val isbn: String? = null,
    val type: DocumentType,
    val language: String,
    val series: String? = null,
    val subtitle: String? = null,
    val extension: String? = null,
    val archive: Boolean,
    val archiveName: String? = null,
    val shopUrl: String? = null,
    val singleCover: Boolean
)
