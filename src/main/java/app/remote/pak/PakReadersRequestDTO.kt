/*
 * Serializable request body holding one login string, sent under the JSON key "login".
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PakReadersRequestDTO(
    @SerialName("login") val login: String
)
