/*
 * Serializable response whose login and name may each be null.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class UserInformationResponseDTO(
    val login: String?,
    val name: String?,
) {
    companion object
}
