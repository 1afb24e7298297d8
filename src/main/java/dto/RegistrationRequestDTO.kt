/*
 * Carries a registration request for kotlinx serialization; only login and localization must be
 * supplied, and every other field defaults to null.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.RegistrationRequestDTO")
data class RegistrationRequestDTO(
    val login: String,
    val password: String? = null,
    val userProviderId: Long? = null,
    val localization: String,
    val androidEmail: String? = null
)
