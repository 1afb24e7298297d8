/*
 * Builds a tree of ContentsItem from the stored table of contents once, in a coroutine started at
 * construction. It republishes the flat list of visible entries after that load and after each
 * open or close. publish reads roots, expanded and pagesInfo, so loading must assign them before
 * calling it.
 */
package app.tableofcontents

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data2.VersionStore
import app.model2.Document3
import app.model2.DocumentFormat
import app.model2.DocumentVersionWithPages
import app.model2.HtmlTocElement
import app.model2.PageInfo
import app.model2.PdfTocElement
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

/**
 * The table of contents of a document version in the reader's TOC tab: PDF entries point at
 * page numbers, HTML entries at links into the document. Entries with children open and close;
 * [contentsState] lists the entries currently visible, in reading order.
 */
class TableOfContentsViewModel @AssistedInject constructor(
    @Assisted private val document: Document3,
    @Assisted private val versionWithPages: DocumentVersionWithPages,
    @Assisted val documentFormat: DocumentFormat,
    private val documentFilesRepository: VersionStore,
) : ViewModel() {

    /**
     * Top-level entries; empty until the load in init finishes, so a publish before then yields an
     * empty list.
     */
    private var roots: List<ContentsItem> = emptyList()
    /**
     * Entries currently open, matched by ContentsItem equality; closing a parent leaves its
     * children in the set, so they reappear open when the parent is opened again.
     */
    private var expanded: Set<ContentsItem> = emptySet()
    /**
     * Only filled for PDF; stays null for HTML.
     */
    private var pagesInfo: List<PageInfo>? = null

    /**
     * Null until the first publish, which lets the screen tell loading apart from an empty table
     * of contents.
     */
    var contentsState by mutableStateOf<ContentsState?>(null)
        private set

    init {
        viewModelScope.launch {
            roots = when (documentFormat) {
                DocumentFormat.PDF -> {
                    // A null answer gives no entries and no page info.
                    val versionData = documentFilesRepository.countVersions(document.id, versionWithPages.version.id)
                    pagesInfo = versionData?.pagesInfo
                    versionData?.tocElements.orEmpty().mapIndexed { index, element -> element.toItem("$index", 0) }
                }
                DocumentFormat.HTML ->
                    documentFilesRepository.loadVersion(document.id, versionWithPages.version.id)
                        .mapIndexed { index, element -> element.toItem("$index", 0) }
            }
            publish()
        }
    }

    /**
     * Adding an entry already present or removing one that is absent leaves the set as it was, but
     * still republishes.
     */
    fun setElementExpanded(element: ContentsItem, expanded: Boolean) {
        this.expanded = if (expanded) this.expanded + element else this.expanded - element
        publish()
    }

    private fun publish() {
        contentsState = ContentsState(
            elements = visible(roots),
            expandedElements = expanded,
            version = versionWithPages,
            pagesInfo = pagesInfo,
        )
    }

    /**
     * Depth-first, each entry before its children, and children only under open entries: roots A
     * (children A0, A1) and B with expanded {A} give A, A0, A1, B.
     */
    private fun visible(items: List<ContentsItem>): List<ContentsItem> =
        items.flatMap { item -> listOf(item) + if (item in expanded) visible(item.children) else emptyList() }

    /**
     * Keys are index paths and levels count depth: the third child of the second root gets key 1.2
     * and level 1.
     */
    private fun PdfTocElement.toItem(key: String, level: Int): ContentsItem = ContentsItem(
        pageNumber = pageDst,
        caption = caption,
        key = key,
        nestingLevel = level,
        children = inners.mapIndexed { index, inner -> inner.toItem("$key.$index", level + 1) },
    )

    private fun HtmlTocElement.toItem(key: String, level: Int): ContentsItem = ContentsItem(
        htmlLink = link,
        caption = label,
        key = key,
        nestingLevel = level,
        children = children.mapIndexed { index, child -> child.toItem("$key.$index", level + 1) },
    )

    /**
     * Document, version and format are given at creation; the VersionStore is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            document: Document3,
            versionWithPages: DocumentVersionWithPages,
            documentFormat: DocumentFormat,
        ): TableOfContentsViewModel
    }

    companion object {
        fun provideFactory(
            factory: Factory,
            document: Document3,
            versionWithPages: DocumentVersionWithPages,
            format: DocumentFormat,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                factory.create(document, versionWithPages, format) as T
        }
    }
}

/** The TOC tab's view model, under the name [TableOfContentTab] takes. */
typealias GaState = TableOfContentsViewModel
