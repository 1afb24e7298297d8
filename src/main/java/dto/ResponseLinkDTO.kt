/*
 * Wraps one nullable link; the field has no default, so decoding requires it.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.ResponseLinkDTO")
data class ResponseLinkDTO(
    val link: String?
)
