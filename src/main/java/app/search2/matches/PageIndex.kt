package app.search2.matches

import app.model2.DocumentVersionWithPages
import app.model2.HtmlDescriptorSpine
import app.model2.PageInfo

/**
 * The index, in the document's full page list [allPages], of the page at [localIndex] in the
 * version's own page list (a trial version holds only some of the pages); -1 when it is not there.
 */
fun resolveListIndex(version: DocumentVersionWithPages, localIndex: Int, allPages: List<PageInfo>): Int {
    val page = version.pages.getOrNull(localIndex) as? PageInfo ?: return -1
    return allPages.indexOfFirst { it.id == page.id }
}

/**
 * The index, in the version's own page list, of the page at [documentIndex] of the document's full
 * page list [allPages]; -1 when the version doesn't hold that page.
 */
fun resolveListIndexReversed(version: DocumentVersionWithPages, documentIndex: Int, allPages: List<PageInfo>): Int {
    val page = allPages.getOrNull(documentIndex) ?: return -1
    return version.pages.indexOfFirst { (it as? PageInfo)?.id == page.id }
}

/** The position in the HTML spine of the file [fileId]; null when the spine doesn't hold it. */
fun spineIndexOf(spine: List<HtmlDescriptorSpine>, fileId: String): Int? =
    spine.indexOfFirst { it.fileId == fileId }.takeIf { it >= 0 }

/** Looks files up in an HTML version's spine. */
object SpineLookup {
    fun indexOfFileId(spine: List<HtmlDescriptorSpine>, fileId: String): Int? = spineIndexOf(spine, fileId)
}
