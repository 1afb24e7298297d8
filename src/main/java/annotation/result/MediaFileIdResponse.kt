/*
 * Serializable wrapper carrying only a media file's numeric id.
 */
package annotation.result

import kotlinx.serialization.Serializable

@Serializable
data class MediaFileIdResponse(
    val id: Long
) {
    companion object
}
