/*
 * Serializable login response carrying only a readerBinding flag, decoded under a fixed serial
 * name.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.pak.PakLoginResponseDTO")
data class PakLoginResponseDTO(
    val readerBinding: Boolean
) {
    companion object
}
