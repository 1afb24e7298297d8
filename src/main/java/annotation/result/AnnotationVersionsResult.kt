/*
 * Serializable result holding the personal version and per-folder versions, with the latter under
 * the key groups.
 */
package annotation.result

import annotation.dto.AnnotationFolderVersionDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnotationVersionsResult(
    val personalVersion: Int,
    @SerialName("groups")
    val annotationFoldersVersions: List<AnnotationFolderVersionDTO>
) {
    companion object
}
