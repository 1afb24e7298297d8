/*
 * Serializable response pairing a login with two flags: reader and blocked.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @constructor blocked: заблокирован или нет
 * */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.pak.PakReaderBlockedResponseDTO")
data class PakReaderBlockedResponseDTO(
    val login: String,
    val reader: Boolean,
    val blocked: Boolean
) {
    /**
     * Empty companion gives a receiver for extension members.
     */
    companion object
}
