package app.model2

import android.net.Uri
import app.domain.state.ApplicationError

/** Can be one of two subclasses: [DocumentEvent] or [AnnotationFolderEvent].
 */
sealed class TrackingEvent {
    /**
     * Both subclasses always carry the link, even when it could not be resolved.
     */
    abstract val link: Uri
    /**
     * Non-null when the link can't be opened; the other fields may then be null.
     */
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

    /**
     * These factories return the base type and rename parameters positionally: pageNumber becomes
     * page, guid becomes annotationFolderUuid, and annotationFolderId becomes
     * annotationShareNameToTitle. Unlike the constructors, they take no defaults.
     */
    companion object {
        /** A document link's result: the document, version, format and page it opens, or why it can't. */
        fun Document(
            link: Uri,
            documentId: Long?,
            versionId: Long?,
            format: DocumentFormat?,
            pageNumber: Int?,
            error: ApplicationError.LibraryError?,
        ): TrackingEvent = DocumentEvent(link, documentId, versionId, format, pageNumber, error)

        /** A folder-subscription link's result: the folder's share name and title, or why it can't. */
        fun AnnotationFolder(
            link: Uri,
            guid: String?,
            annotationFolderId: Pair<String, String>?,
            error: ApplicationError.LibraryError?,
        ): TrackingEvent = AnnotationFolderEvent(link, guid, annotationFolderId, error)
    }
}
