/*
 * Serializable login body: a login with an optional password, provider id or Android email.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestDTO(
	val login: String,
	val password: String? = null,
	val userProviderId: Long? = null,
	val androidEmail: String? = null
)
