/*
 * Serializable response carrying a single url string.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageResponseDTO(
    val url: String
)
