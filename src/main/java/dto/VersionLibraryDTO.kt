/*
 * Serializable version record with id, revision, two flags and variant entries.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any field is missing.
 */
@Serializable
@SerialName("de.examplecorp.lookup.data.model.remote.dto.VersionLibraryDTO")
data class VersionLibraryDTO(
    val id: Long,
    val revision: Int,
    val hasProduct: Boolean,
    val concurrentOnly: Boolean,
    // Sent and received as "formats"
    @SerialName("formats")
    val variants: List<VersionVariantDTO>
)
