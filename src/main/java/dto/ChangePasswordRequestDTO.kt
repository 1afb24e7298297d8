/*
 * Serializable request carrying an email, the current password and the replacement password, all
 * required.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.examplecorp.lookup.data.model.remote.dto.ChangePasswordRequestDTO")
data class ChangePasswordRequestDTO(
    val email: String,
    val password: String,
    val newPassword: String
)
