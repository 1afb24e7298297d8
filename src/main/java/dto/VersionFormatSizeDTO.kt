/*
 * Export format with two optional sizes that default to null, so input may omit them.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.examplecorp.lookup.data.model.remote.dto.VersionFormatSizeDTO")
data class VersionFormatSizeDTO(
    val format: ExportFormat,
    val size: Long? = null,
    val trialSize: Long? = null
)
