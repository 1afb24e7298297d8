/*
 * Builds the LookupResult shown for a page of a document from loaders passed in as suspend
 * lambdas. Each loader runs only when its branch is reached. fetchSummary prefers a title found in
 * the page words and the latest file TOC label. It falls back to joined section text, or returns
 * null. fetchCount always yields a result: title, then link label, then just the page total.
 * mergeAdjacent coalesces contiguous byte ranges. LookupFetcher forwards to the top-level
 * fetchSummary.
 */
package app.share

import de.peltetro.lookup.R

import annotation.LookupResult
import app.model2.ByteRange
import app.model2.HtmlTagWords
import app.support.findLatestByFileId
import app.support.findTitleAt
import app.support.indexAtOffset
import app.support.joinWords
import app.support.minPositiveValue
import app.support.removeBraceBlock

suspend fun fetchSummary(
    documentId: String,
    pageIndex: Int?,
    noteDao: suspend () -> HtmlTagWords?,
    sectionDao: suspend () -> List<LookupDao.SectionTocRow>,
    loadPageWords: suspend () -> List<PdfWord>,
    fileDao: suspend () -> List<LookupDao.FileTocRow>,
): LookupResult? {
    // Page words are loaded even when pageIndex is null, before any other loader runs.
    val words = loadPageWords()
    val title = findTitleAt(words, pageIndex)?.let {
        LookupResult.TitleItem(R.string.lookup_title, listOf(it))
    }

    val link = fileDao().findLatestByFileId(documentId, pageIndex)?.label
        ?.let { LookupResult.LinkItem(it) }

    val titleAndLink = listOfNotNull(title, link)
    // When title and link are both found, they are returned together. In that case the section and
    // note loaders are never invoked.
    if (titleAndLink.isNotEmpty()) return LookupResult(items = titleAndLink)

    val sections = sectionDao()
    val minWordCount = noteDao()?.minPositiveValue()
    // The note's minimum positive value sets how many leading sections are used. With 3 and five
    // sections, the first three are used. With 3 and two sections, the result is null.
    return if (minWordCount != null && sections.size >= minWordCount) {
        val paragraphText = sections
            .subList(0, minWordCount)
            .removeBraceBlock()
            .joinWords()
        LookupResult.of(LookupResult.LinkItem(paragraphText))
    } else null
}

suspend fun fetchCount(
    fileId: String,
    pageIndex: Int?,
    loadPageWords: suspend () -> List<PdfWord>,
    fetchPageWords: suspend () -> List<PdfWord>,
    fileDao: suspend () -> List<LookupDao.FileTocRow>,
    totalPages: Int,
): LookupResult {
    // A null pageIndex skips loadPageWords and leaves wordIndex null. That null then reaches both
    // findTitleAt and findLatestByFileId.
    val wordIndex = pageIndex?.let { loadPageWords().indexAtOffset(it) }
    // fetchPageWords is always called. fileDao runs only if no title is found, and the total-only
    // item is the final fallback.
    return findTitleAt(fetchPageWords(), wordIndex)
        ?.let { LookupResult.of(LookupResult.TitleItem(R.string.lookup_page, listOf(it, totalPages))) }
        ?: fileDao().findLatestByFileId(fileId, wordIndex)?.label
            ?.let { LookupResult.of(LookupResult.TitleItem(R.string.lookup_page_link, listOf(it, totalPages))) }
        ?: LookupResult.of(LookupResult.TitleItem(R.string.lookup_page_total, listOf(totalPages)))
}

// Joins ranges where one ends exactly where the next one starts.
fun List<ByteRange>.mergeAdjacent(): List<ByteRange> {
    return if (isEmpty()) {
        emptyList()
    } else {
        // Only consecutive list entries are compared, so unsorted input is not reordered.
        // Overlapping ranges stay separate. Example: (0,4),(4,2),(8,1) becomes (0,6),(8,1).
        val mergedBounds = mutableListOf<ByteRange>()
        var currentBound = first()
        for (index in 1 until size) {
            val nextBound = this[index]
            if (currentBound.start + currentBound.length == nextBound.start) {
                currentBound = currentBound.copy(length = currentBound.length + nextBound.length)
            } else {
                mergedBounds.add(currentBound)
                currentBound = nextBound
            }
        }
        // The loop adds a range only when a gap follows it, so the last accumulated range is added
        // here.
        mergedBounds.add(currentBound)
        mergedBounds
    }
}

/** The summaries, for callers that reach them through the object. */
object LookupFetcher {
    /**
     * The fully qualified name is needed because an unqualified call would resolve to this member
     * and recurse.
     */
    suspend fun fetchSummary(
        documentId: String,
        pageIndex: Int?,
        noteDao: suspend () -> HtmlTagWords?,
        sectionDao: suspend () -> List<LookupDao.SectionTocRow>,
        loadPageWords: suspend () -> List<PdfWord>,
        fileDao: suspend () -> List<LookupDao.FileTocRow>,
    ): LookupResult? = app.share.fetchSummary(documentId, pageIndex, noteDao, sectionDao, loadPageWords, fileDao)
}
