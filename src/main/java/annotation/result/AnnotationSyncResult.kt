/*
 * Serializable sync result holding an annotations version, per-folder versions, and update lists
 * for annotations, places and attachments.
 */
package annotation.result

import annotation.dto.AnnotationFolderVersionDTO
import annotation.dto.UpdateInfoDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties use the wire keys groups, places and contents in place of their Kotlin names.
 */
@Serializable
data class AnnotationSyncResult(
    val annotationsVersion: Int,
    @SerialName("groups")
    val annotationFoldersVersions: List<AnnotationFolderVersionDTO>,
    val annotations: List<UpdateInfoDTO>,
    @SerialName("places")
    val annotationPlaces: List<UpdateInfoDTO>,
    @SerialName("contents")
    val annotationAttachments: List<UpdateInfoDTO>
) {
    companion object
}
