package annotation.result

import annotation.dto.AnnotationFolderVersionDTO
import annotation.dto.UpdateInfoDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnotationSyncResult(
    val annotationsVersion: Int,
    @SerialName("groups")
    val annotationFoldersVersions: List<AnnotationFolderVersionDTO>,
    val annotations: List<UpdateInfoDto>,
    @SerialName("places")
    val annotationPlaces: List<UpdateInfoDto>,
    @SerialName("contents")
    val annotationAttachments: List<UpdateInfoDto>
) {
    companion object
}
