/*
 * Serializable pair of a Long id and an Int number.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class IdNumberDTO(
    val id: Long,
    val number: Int
)
