/*
 * Serializable credentials: login is required, while password may be null.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginPasswordDTO(val login: String, val password: String?)
