package app.tableofcontents

import annotation.resolveListIndexReversed
import app.model2.DocumentVersionWithPages
import app.model2.PageInfo

/**
 * Contents of the table of contents view.
 */
data class ContentsState(
    val elements: List<ContentsItem>,
    val expandedElements: Set<ContentsItem>,
    private val version: DocumentVersionWithPages,
    /**
     * Page information of current document version.
     */
    private val pagesInfo: List<PageInfo>?
) {
    /**
     * Resolves [pageNumber] to the list index of that page; negative if it cannot be resolved.
     */
    fun findPage(pageNumber: Int) = version.resolveListIndexReversed(pageNumber, pagesInfo)

    /**
     * Returns `true` if [element] is expanded.
     */
    fun isElementExpanded(element: ContentsItem) = expandedElements.contains(element)
}
