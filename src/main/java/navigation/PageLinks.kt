package navigation

import app.annotation.state.PdfPageVersion
import app.model2.PageInfo

/**
 * The index, in the version's own pages, of the page a link points to: [destination] is the index of
 * that page in the document's full page list [totalPageInfoList]; -1 when the version doesn't hold it.
 */
fun resolveListIndexReversed(version: PdfPageVersion, destination: Int, totalPageInfoList: List<PageInfo>): Int =
    app.search2.matches.resolveListIndexReversed(version.withPages, destination, totalPageInfoList)
