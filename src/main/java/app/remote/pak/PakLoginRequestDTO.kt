/*
 * Serializable login request body with a login, a nullable password and a readerBinding flag; none
 * has a default value.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.pak.PakLoginRequestDTO")
data class PakLoginRequestDTO(
    val login: String,
    val password: String?,
    val readerBinding: Boolean
) {
    companion object
}
