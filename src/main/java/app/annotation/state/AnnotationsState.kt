/*
 * Holds the annotation screen's immutable state: the annotations matched on the page, each one's
 * attachments in a parallel list, the selection, pending add targets, dialog flags and errors.
 * Derived values are computed once when the state is built from the selection index, so a copy
 * with a new index recomputes them.
 */
package app.annotation.state

import app.domain.state.ApplicationError
import app.model2.Annotation2
import app.model2.PlacedAnnotation

data class AnnotationsState(
    val matchedAnnotationsList: List<PlacedAnnotation> = emptyList(),
    val matchedAnnotationsAttachments: List<List<Annotation2>> = emptyList(),
    val selectedAnnotationIndex: Int? = null,
    val addNoteAnnotation: PlacedAnnotation? = null,
    val addImageAnnotation: PlacedAnnotation? = null,
    val addAudioAnnotation: PlacedAnnotation? = null,
    val addLinkAnnotation: PlacedAnnotation? = null,
    val addPdfAnnotation: PlacedAnnotation? = null,
    val addToFolderAnnotation: PlacedAnnotation? = null,
    val interactionError: ApplicationError? = null,
    val displayAnnotationFolderPicker: Boolean = false,
    val displayAnnotationFolderCreationDialog: Boolean = false,
    val overlappingError: Boolean = false,
    /** The dialog that names (titles) the selected annotation is shown. */
    val displayTitleDialog: Boolean = false,
) {
    /**
     * The index must be valid in both matchedAnnotationsList and matchedAnnotationsAttachments,
     * which are read at the same position; an out-of-range index throws when the state is built.
     */
    val selectedAnnotation: PlacedAnnotation? = selectedAnnotationIndex?.let { matchedAnnotationsList[it] }
    val selectedAttachments: List<Annotation2>? = selectedAnnotationIndex?.let { matchedAnnotationsAttachments[it] }

    /**
     * False both when nothing is selected and when the selection has no attachments.
     */
    val hasAttachments: Boolean = selectedAttachments?.isNotEmpty() == true

    // Each attachment kind may be added while fewer than five of it are attached.
    val canAddMoreTextAttachments: Boolean = (selectedAttachments?.count { it is Annotation2.Text } ?: 0) < 5
    /**
     * With no selection each count falls back to 0, so all these flags are true; four attached
     * images still allow a fifth.
     */
    val canAddMoreImageAttachments: Boolean = (selectedAttachments?.count { it is Annotation2.Image } ?: 0) < 5
    val canAddMoreAudioAttachments: Boolean = (selectedAttachments?.count { it is Annotation2.Audio } ?: 0) < 5
    val canAddMoreLinkAttachments: Boolean = (selectedAttachments?.count { it is Annotation2.Link } ?: 0) < 5
    val canAddMoreTitleAttachments: Boolean = (selectedAttachments?.count { it is Annotation2.Title } ?: 0) < 5

    val hasSelectedAnnotation: Boolean = selectedAnnotation != null
}
