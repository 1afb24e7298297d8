/*
 * Holds just the login to send; its serial name stays fixed even if the Kotlin class moves.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * PAK Logout request body
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.pak.PakLogoutRequestDTO")
data class PakLogoutRequestDTO(
    val login: String
) {
    companion object
}
