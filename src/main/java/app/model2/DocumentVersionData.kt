/*
 * Serializable data for one document version: its pages, links, table-of-contents entries, an
 * optional first page, and whether an author exists.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class DocumentVersionData(
    val pagesInfo: List<PageInfo>,
    val linkInfoList: List<LinkInfo>,
    val tocElements: List<PdfTocElement>,
    val firstPage: Int? = null,
    val authorExists: Boolean
) {
    /** The version's pages, in order. */
    val primaryArray: List<PageInfo> get() = pagesInfo
}
