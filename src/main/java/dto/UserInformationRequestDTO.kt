/*
 * Serializable request: identityToken is required; oauthKey and accessToken may be null.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class UserInformationRequestDTO(
    val oauthKey: String?,
    val accessToken: String?,
    val identityToken: String
) {
    companion object
}
