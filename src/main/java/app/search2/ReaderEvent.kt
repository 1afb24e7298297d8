/*
 * Sealed hierarchy of reader events: a resource-id message, version alerts, and navigation targets
 * addressed by document and version ids.
 */
package app.search2

import app.model2.DocumentVersion

sealed class ReaderEvent {
    data class InfoEvent(val messageResId: Int) : ReaderEvent()
    data class PublicationNotDownloadedAlertEvent(val version: DocumentVersion) : ReaderEvent()
    data class PdfNavigationEvent(val documentId: Long, val versionId: Long, val page: Int) : ReaderEvent()
    /**
     * Both fileId and offset may be null, unlike the required PDF page.
     */
    data class HtmlNavigationEvent(val documentId: Long, val versionId: Long, val fileId: String?, val offset: Int?) : ReaderEvent()
    /** The version of a hit is still being downloaded. */
    data class VersionStatusEvent(val version: DocumentVersion) : ReaderEvent()
}
