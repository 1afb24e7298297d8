package app.search2.matches

import app.model2.HtmlPageWords
import app.model2.SearchResultItem
import app.model2.ByteRange

/** Where in an HTML file the reader opens a search hit. */
object OffsetMatcher {

    /**
     * The character offset of the hit's first match in the file whose words are [words]; the offset
     * is kept within the file's text (each word counted with one separator).
     */
    fun offsetsOf(item: SearchResultItem, words: Any?): Int? {
        val position = item.offsets.filterIsInstance<ByteRange>().firstOrNull()?.start ?: return null
        val pageWords = (words as? HtmlPageWords)?.words ?: return position
        val textLength = pageWords.sumOf { it.word.length + 1 }
        return position.coerceIn(0, maxOf(textLength - 1, 0))
    }
}
