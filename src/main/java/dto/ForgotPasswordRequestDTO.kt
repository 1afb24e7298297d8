/*
 * Serializable request payload holding an email and a localization string.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequestDTO(
    val email: String,
    val localization: String
)
