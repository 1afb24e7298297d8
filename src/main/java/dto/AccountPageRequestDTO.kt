/*
 * Serializable request with login, username, localization and an optional, nullable socnet.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class AccountPageRequestDTO(
    val login: String,
    val username: String,
    val socnet: String?,
    val localization: String,
)
