package ui.toc

import app.di.Route
import app.model2.DocumentVersion
import app.model2.VersionVariant

/** The variant the reader opens the version in. */
internal val DocumentVersion.variant: VersionVariant? get() = preferredVariant

/** The PDF reader's route at the page index [page]. */
internal fun Route.Companion.pageUrl(documentId: Long, versionId: Long, page: Int): String =
    readerPdfUrl(documentId, versionId, currentPage = page)

/** The HTML reader's route at the (URL-encoded) [link]. */
internal fun Route.Companion.linkUrl(documentId: Long, versionId: Long, link: String): String =
    htmlUrl(documentId, versionId, chapterUrl = link)
