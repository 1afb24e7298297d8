/*
 * Holds per-kind add-annotation uuids, a pending add-to-folder annotation, folder-dialog
 * visibility and an interaction error, all defaulting to null or false, so ActionsState() carries
 * no pending action.
 */
package app.annotations.state

import app.domain.state.ApplicationError
import app.model2.PlacedAnnotation

data class ActionsState(
    val addNoteAnnotationUuid: String? = null,
    val addImageAnnotationUuid: String? = null,
    val addAudioAnnotationUuid: String? = null,
    val addPdfAnnotationUuid: String? = null,
    val addLinkAnnotationUuid: String? = null,
    val addToFolderAnnotation: PlacedAnnotation? = null,
    val displayAnnotationFolderCreationDialog: Boolean = false,
    val interactionError: ApplicationError? = null,
)
