/*
 * Serializable response carrying a single non-null url string.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class AccountPageResponseDTO(
    val url: String,
)
