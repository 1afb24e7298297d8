package app.reader

import app.flow.TriState
import app.model2.Document3
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.LinkInfo
import app.model2.PageInfo

/** The opened PDF document, as the reader screen's parts read it ([ReaderState.Success] is it). */
sealed interface SearchState {
    /** A document is shown. */
    interface Content : SearchState {
        val document: Document3
    }

    /** The document's pages are loaded. */
    interface Loaded : Content {
        val versionWithPages: DocumentVersionWithPages
        val versionData: DocumentVersionData
        val initialPage: Int
        val pageCount: Int
        val pageLinksByPage: Map<Int, List<LinkInfo>>
        val pageAnnotations: List<PageInfo>
        /** Whether the version has a media library, as the contents screen takes it. */
        val pageSort: TriState
    }
}
