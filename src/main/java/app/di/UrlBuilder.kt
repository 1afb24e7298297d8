package app.di

import app.flow.TriState
import app.model2.DocumentFormat

/** The PDF reader's name for the contents route of [Route]. */
object UrlBuilder {
    /** The contents of version [versionId] of document [id], with the media state [sort] and the media file [uri]. */
    fun contentUrl(
        id: Long,
        versionId: Long,
        format: DocumentFormat,
        page: Int,
        tabIndex: Int,
        sort: TriState,
        fb2addExternals: Boolean,
        uri: String?,
    ): String = Route.contentUrl(
        documentId = id,
        versionId = versionId,
        format = format,
        currentPage = page,
        tabIndex = tabIndex,
        mediaExists = sort,
        elroRix = fb2addExternals,
        mediaLibraryFileInternalId = uri,
    )
}
