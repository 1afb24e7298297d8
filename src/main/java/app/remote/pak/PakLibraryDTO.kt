/*
 * Serializable record pairing a login with verified and read-rights flags.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.pak.PakLibraryDTO")
data class PakLibraryDTO(
    val login: String,
    val verified: Boolean,
    val hasReadRights: Boolean
) {
    /**
     * Empty companion gives a receiver for extension members.
     */
    companion object
}
