/*
 * Serializable offset whose position and length both default to null when absent.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class OffsetDTO(
    val position: Int? = null,
    val length: Int? = null
)
