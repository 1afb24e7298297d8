package app.search2.matches

import annotation.LookupResult
import app.model2.HtmlPageWords
import app.model2.HtmlTocElement

/** Describes where an HTML search hit sits: the chapter it is in, with the version's title. */
object HtmlReference {

    suspend fun fetchSummary(
        fileId: String,
        position: Int?,
        loadWords: suspend () -> HtmlPageWords?,
        loadToc: suspend () -> List<HtmlTocElement>,
        title: String,
    ): LookupResult? {
        val wordIndex = position?.let { indexAtOffset(loadWords()?.words.orEmpty(), it) }
        val chapter = latestTocEntry(loadToc(), fileId, wordIndex)?.label ?: return null
        return LookupResult(listOf(LookupResult.LinkItem(chapter), LookupResult.LinkItem(title)))
    }

    /** The index of the word that holds the character [offset]; each word counts with one separator. */
    internal fun indexAtOffset(words: List<HtmlPageWords.HtmlWord>, offset: Int): Int {
        var start = 0
        words.forEachIndexed { index, word ->
            val end = start + word.word.length + 1
            if (offset < end) return index
            start = end
        }
        return words.size
    }

    /** The last table-of-contents entry of [fileId] that starts at or before [wordIndex]. */
    internal fun latestTocEntry(toc: List<HtmlTocElement>, fileId: String, wordIndex: Int?): HtmlTocElement? {
        var result: HtmlTocElement? = null
        for (element in toc) {
            if (element.fileId == fileId && (wordIndex == null || element.wordIndex <= wordIndex) &&
                (result == null || element.wordIndex > result.wordIndex)
            ) {
                result = element
            }
            val child = latestTocEntry(element.children, fileId, wordIndex)
            if (child != null && (result == null || child.wordIndex > result.wordIndex)) {
                result = child
            }
        }
        return result
    }
}
