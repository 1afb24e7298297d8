/*
 * Wraps a single Long timestamp as a serializable response body.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class TimestampResponseDTO(
    val timestamp: Long
) {
    companion object
}
