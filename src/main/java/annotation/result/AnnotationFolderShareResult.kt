/*
 * Serializable result that pairs a share link with a share name.
 */
package annotation.result

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationFolderShareResult(
    val shareLink: String,
    val shareName: String
) {
    companion object
}
