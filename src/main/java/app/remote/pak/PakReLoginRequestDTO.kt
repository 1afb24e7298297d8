/*
 * Serializable re-login request body identified only by the login string, with no password field.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.pak.PakReLoginRequestDTO")
data class PakReLoginRequestDTO(
    val login: String
) {
    companion object
}
