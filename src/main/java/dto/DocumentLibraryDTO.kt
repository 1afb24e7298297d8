/*
 * Holds one document's library data: id, revision, ordering, category ids, product flag and its
 * versions.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only notificationTime is nullable, and no field has a default value.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.DocumentLibraryDTO")
data class DocumentLibraryDTO(
    val id: Long,
    val revision: Int,
    val orderliness: Int,
    val categories: List<Long>,
    val hasProduct: Boolean,
    val notificationTime: Long?,
    val versions: List<VersionLibraryDTO>
)
