/*
 * Response with a client state and a timestamp; both default to null, so either may be missing
 * from the payload.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.ClientStateResponseDTO")
data class ClientStateResponseDTO(
    val state: String? = null,
    val timestamp: Long? = null
)
