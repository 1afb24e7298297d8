/*
 * Serializable request holding one state string.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A fixed serial name keeps the type's identity if the class moves.
 */
@Serializable
@SerialName("de.examplecorp.lookup.data.model.remote.dto.ClientStateRequestDTO")
data class ClientStateRequestDTO(val state: String)
