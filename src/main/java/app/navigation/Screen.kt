package app.navigation

import app.di.Route
import app.model2.DocumentFormat

/**
 * The routes the PDF reader's screen opens, by its names for them: the book is the version read
 * (`versionId`), the document its publication (`documentId`). Each is a route of [Route].
 */
object Screen {
    /**
     * From the PDF reader at [page]: the page's share screen (its link and QR code), or, with [restoreSearch], the
     * search results again, which the reader's search navigation bar opens.
     */
    fun pageRoute(versionId: Long, documentId: Long, page: Int, restoreSearch: Boolean = false): String =
        if (restoreSearch) Route.readerPdfSearchUrl(documentId, versionId, page, isResume = true)
        else Route.pageShareUrl(documentId, versionId, page)

    /** The document's contents (table of contents, pages, annotations) at [page] and tab [tabIndex]. */
    fun documentRoute(
        versionId: Long,
        documentId: Long,
        format: DocumentFormat,
        page: Int,
        tabIndex: Int = 0,
        title: String? = null,
    ): String = Route.contentUrl(documentId, versionId, format, currentPage = page, tabIndex = tabIndex)

    /** The document's contents on the annotations tab, at [page]. */
    fun annotationsRoute(versionId: Long, documentId: Long, page: Int): String =
        Route.contentUrl(documentId, versionId, DocumentFormat.PDF, currentPage = page, tabIndex = ANNOTATIONS_TAB)

    /** The publication's details, with its notes. */
    fun notesRoute(documentId: Long): String = "library/details/$documentId"

    private const val ANNOTATIONS_TAB = 2
}
