/*
 * Serializable record for one user provider, where only hint may be null.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class UserProviderResponseDTO(
    val id: Long,
    val type: String,
    val name: String,
    val hint: String?,
    val deprecated: Boolean,
)
