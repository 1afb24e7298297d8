package app.reader

import app.flow.TriState
import app.model2.Document3
import app.model2.DocumentFormat
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.LinkInfo
import app.model2.PageInfo

/** What the PDF reader shows: loading, the document, or an error. */
sealed class ReaderState {

    data object Loading : ReaderState()

    data object Error : ReaderState()

    /**
     * The document is open: [version] with its pages, the version's page data [pages]
     * (page infos, links, TOC), the links of each page index, and the page to start at.
     */
    data class Success(
        override val document: Document3,
        val version: DocumentVersionWithPages,
        val pages: DocumentVersionData,
        val links: Map<Int, List<LinkInfo>>,
        val startPage: Int,
        /** The alert that annotating needs an account is shown (see EditorModeController.toggleMode). */
        val controlsVisible: Boolean = false,
        /** Only annotated pages are shown. */
        val annotationsOnly: Boolean = false,
        /** Whether the version has a media library on the back end (the contents' media tab), once known. */
        val bookmarked: TriState = TriState.UNKNOWN,
        /** Ask whether to go on at the last read page. */
        val showContinueReadingDialog: Boolean = false,
    ) : ReaderState(), SearchState.Loaded {
        override val versionWithPages: DocumentVersionWithPages get() = version
        override val versionData: DocumentVersionData get() = pages
        override val initialPage: Int get() = startPage
        override val pageCount: Int get() = version.pages.size
        override val pageLinksByPage: Map<Int, List<LinkInfo>> get() = links
        override val pageAnnotations: List<PageInfo> get() = totalPageInfo
        override val pageSort: TriState get() = bookmarked
        val title: String get() = document.title

        /** Annotations may be added: the PDF is no trial preview. */
        val isEditable: Boolean get() = !isPreview

        val documentVersion: DocumentVersionWithPages get() = version

        /** The version's page data, as the page view models take it. */
        val annotations: DocumentVersionData get() = pages

        val totalPageInfo: List<PageInfo> get() = pages.pagesInfo

        /** The PDF is read as a trial (preview) and not owned. */
        val isPreview: Boolean
            get() = version.version.variants.firstOrNull { it.format == DocumentFormat.PDF }
                ?.let { it.isTrial && !it.isOwn } ?: false
    }
}
