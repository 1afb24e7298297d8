/*
 * Serializable wrapper that nests the provider entries under the userProviders key.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class UserProvidersResponseDTO(
    val userProviders: List<UserProviderResponseDTO>,
)
