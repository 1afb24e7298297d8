/*
 * Serializable response body whose JSON "readers" array decodes into a list of strings.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PakReadersResponseDTO(
    @SerialName("readers") val readers: List<String>
)
