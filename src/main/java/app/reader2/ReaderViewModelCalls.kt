package app.reader2

import app.data2.ContentApi
import app.model2.DocumentKind
import app.reader.model.supportsAnnotations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The number of pages of the version [versionId] (0 when the version is not stored). */
internal fun ContentApi.observeVersionPageCount(versionId: Long): Flow<Int> = flow {
    emit(deleteDocument(versionId)?.pages?.size ?: 0)
}

/**
 * Whether the overview of documents of this kind may switch between all pages and the pages with annotations:
 * the kinds readers annotate.
 */
internal val DocumentKind.isMultiPage: Boolean
    get() = supportsAnnotations

/** The HTML reader's route at the chapter [link] (URL-encoded) of the version. */
internal fun app.di.Route.Companion.htmlUrl(documentId: Long, versionId: Long, link: String): String =
    htmlUrl(documentId, versionId, chapterUrl = link)
