package annotation

import app.model2.DocumentFormat
import app.model2.DocumentVersionWithPages
import app.model2.PageInfo

/**
 * Maps a page index of this version to the position of the same page (matched by id)
 * in [trialPages]. Returns -1 if there is no PDF variant or no matching page.
 */
fun DocumentVersionWithPages.resolveListIndex(
    figureIndex: Int,
    trialPages: List<PageInfo>?,
): Int {
    // Only the first PDF variant counts. For an own PDF, list and page indices are identical.
    val ownPdf = version.variants.firstOrNull { it.format == DocumentFormat.PDF } ?: return -1
    if (ownPdf.isOwn) return figureIndex
    if (!ownPdf.isTrial || trialPages == null) return -1
    // Throws IndexOutOfBoundsException when figureIndex is outside pages.
    val pageId = pages[figureIndex].id
    return trialPages.indexOfFirst { it.id == pageId }
}

/**
 * Inverse of [resolveListIndex]: maps a position in [trialPages] to the index of the
 * same page in this version's pages.
 */
fun DocumentVersionWithPages.resolveListIndexReversed(
    listIndex: Int,
    trialPages: List<PageInfo>?,
): Int {
    val ownPdf = version.variants.firstOrNull { it.format == DocumentFormat.PDF } ?: return -1
    if (ownPdf.isOwn) return listIndex
    if (!ownPdf.isTrial || trialPages == null) return -1
    // Throws IndexOutOfBoundsException when listIndex is outside trialPages.
    val pageId = trialPages[listIndex].id
    return pages.indexOfFirst { it.id == pageId }
}
