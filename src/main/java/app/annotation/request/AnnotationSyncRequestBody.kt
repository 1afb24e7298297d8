/*
 * Serializable request body listing annotation changes for the versions in versionIds, split into
 * deleted, modified and new entries for folders, annotations, places and attachments. Deletions
 * are sent as UUID strings and the rest as DTOs. Every list except versionIds defaults to empty,
 * so callers fill only the categories that changed. JSON keys call folders "groups" and
 * attachments "contents".
 */
package app.annotation.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name is the class's type name for polymorphic serialization; it does not change the
 * JSON property keys.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.AnnotationSyncRequestBody")
data class AnnotationSyncRequestBody(
    val versionIds: List<Long>,
    @SerialName("deletedGroups")
    val deletedAnnotationFoldersUuids: List<String> = listOf(),
    @SerialName("modifiedGroups")
    val modifiedAnnotationFolders: List<AnnotationFolderSyncDTO> = listOf(),
    @SerialName("newGroups")
    val newAnnotationFolders: List<AnnotationFolderSyncDTO> = listOf(),
    @SerialName("deletedAnnotations")
    val deletedAnnotationsUuids: List<String> = listOf(),
    val modifiedAnnotations: List<AnnotationSyncDTO> = listOf(),
    val newAnnotations: List<AnnotationSyncDTO> = listOf(),
    @SerialName("deletedPlaces")
    val deletedPlacesUuids: List<String> = listOf(),
    @SerialName("modifiedPlaces")
    val modifiedAnnotationPlaces: List<ModifiedAnnotationPlaceDTO> = listOf(),
    @SerialName("newPlaces")
    val newAnnotationPlaces: List<NewAnnotationPlaceDTO> = listOf(),
    @SerialName("deletedContents")
    val deletedAnnotationAttachments: List<String> = listOf(),
    @SerialName("modifiedContents")
    val modifiedAnnotationAttachments: List<ModifiedAnnotationAttachmentDTO> = listOf(),
    @SerialName("newContents")
    val newAnnotationAttachments: List<NewAnnotationAttachmentDTO> = listOf(),
) {
    companion object
}
