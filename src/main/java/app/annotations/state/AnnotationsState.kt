/*
 * Immutable snapshot of the annotation screen: placed annotations, the selection with its
 * attachments and a nested ActionsState, with derived flags computed from them; copy() rebuilds
 * those flags.
 */
package app.annotations.state

import app.model2.Annotation2
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation

data class AnnotationsState(
    val annotations: List<PlacedAnnotation> = emptyList(),
    val selectedAnnotation: PlacedAnnotation? = null,
    val selectedAnnotationAttachments: List<Annotation2>? = null,
    val overlappingError: Boolean = false,
    val actions: ActionsState = ActionsState(),
    val pickerFolders: List<AnnotationFolder> = emptyList(),
    val showAnnotationCreationAlertForUnauthorizedUser: Boolean = false,
) {
    /**
     * A getter, so it is evaluated on every read, unlike the initialized flags below.
     */
    val hasSelectedAnnotation: Boolean
        get() = selectedAnnotation != null

    /**
     * Computed once at construction, and copy() reruns it; both null and empty attachments give
     * false.
     */
    val hasSelectedAnnotationAttachments: Boolean = !selectedAnnotationAttachments.isNullOrEmpty()

    // Each attachment kind is allowed while fewer than five of it are attached
    val canAddNoteAnnotation: Boolean = selectedAnnotationAttachments
        ?.count { annotation -> annotation is Annotation2.Text } ?: 0 < 5

    /**
     * Elvis binds tighter than <, so this is (count ?: 0) < 5; with null attachments, 0 < 5 gives
     * true.
     */
    val canAddImageAnnotation: Boolean = selectedAnnotationAttachments
    ?.count { annotation -> annotation is Annotation2.Image } ?: 0 < 5

    val canAddAudioAnnotation: Boolean = selectedAnnotationAttachments
        ?.count { annotation -> annotation is Annotation2.Audio } ?: 0 < 5

    val canAddPdfAnnotation: Boolean = selectedAnnotationAttachments
        ?.count { annotation -> annotation is Annotation2.Title } ?: 0 < 5

    val canAddLinkAnnotation: Boolean = selectedAnnotationAttachments
        ?.count { annotation -> annotation is Annotation2.Link } ?: 0 < 5

    /**
     * Filters the whole list on each call and returns an empty list when no place matches fileId.
     */
    fun getAnnotationsByFileId(fileId: String): List<PlacedAnnotation> {
        return annotations.filter { annotation -> annotation.place.fileId == fileId }
    }
}
