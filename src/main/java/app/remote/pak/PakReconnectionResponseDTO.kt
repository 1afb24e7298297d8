/*
 * Serializable response whose JSON "paks" array decodes into a list of PakReaderBlockedResponseDTO
 * entries.
 */
package app.remote.pak

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PakReconnectionResponseDTO(
    @SerialName("paks")
    val paks: List<PakReaderBlockedResponseDTO>,
)
