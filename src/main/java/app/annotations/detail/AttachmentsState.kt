/*
 * Immutable screen snapshot holding the picker folders, the shown annotation, an optional error,
 * and flags for showing the folder picker and the folder-creation dialog.
 */
package app.annotations.detail

import app.domain.state.ApplicationError
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation

data class AttachmentsState(
    val pickerFolders: List<AnnotationFolder>,
    val annotation: PlacedAnnotation,
    val interactionError: ApplicationError?,
    val displayAnnotationFolderPicker: Boolean,
    val displayFolderCreationDialog: Boolean
)
