package app.model2

import android.net.Uri
import app.domain.state.ApplicationError

/** Can be one of two subclasses: [DocumentEvent] or [AnnotationFolderEvent].
 */
sealed class TrackingEvent {
    abstract val link: Uri
    abstract val error: ApplicationError.LibraryError?

    /**
     * [DocumentEvent] contains a [link] and an optional [error].
     * [documentId], [versionId], [format] and [page] may be present.
     */
    data class DocumentEvent(
        override val link: Uri,
        val documentId: Long? = null,
        val versionId: Long? = null,
        val format: DocumentFormat? = null,
        val page: Int? = null,
        override val error: ApplicationError.LibraryError?,
    ) : TrackingEvent()

    /**
     * [AnnotationFolderEvent] holds link and error.
     * [annotationFolderUuid] and [annotationShareNameToTitle] may be present.
     */
    data class AnnotationFolderEvent(
        override val link: Uri,
        val annotationFolderUuid: String?,
        val annotationShareNameToTitle: Pair<String, String>?,
        override val error: ApplicationError.LibraryError?,
    ) : TrackingEvent()
}
