/*
 * Serializable installation record; name, type and os may be null, all other fields are required.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class InstallationResponseDTO(
    val installationId: Long,
    val creationTimestamp: Long,
    val platform: InstallationPlatformDTO,
    val same: Boolean,
    val name: String?,
    val type: String?,
    val os: String?
)
