/*
 * Serializable wrapper holding a list of InstallationResponseDTO entries.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class InstallationsResponseDTO(
    val installations: List<InstallationResponseDTO>
)
