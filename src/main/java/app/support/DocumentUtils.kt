/*
 * Extension helpers that map positions in a Document2 to spines, resources, table-of-contents
 * entries, page labels and word indexes. They are meant to work together: indexAtOffset turns a
 * character offset into a word index, which findLatestByFileId and findTitleAt then match to the
 * nearest preceding entry or page break.
 */
package app.support

import app.model2.Document2
import app.model2.HtmlPageBreaks
import app.model2.HtmlPageWords
import app.model2.HtmlTagWords
import app.model2.HtmlTocElement

/**
 * Removes everything from the first "{" word through the last "}" word, inclusive. If either brace
 * is missing or they are out of order, the original list is returned unchanged.
 */
fun List<HtmlPageWords.HtmlWord>.removeBraceBlock(): List<HtmlPageWords.HtmlWord> {
    val braceOpenIdx = indexOfFirst { it.word == "{" }
    val braceCloseIdx = indexOfLast { it.word == "}" }
    val mutableList = if (braceOpenIdx >= 0 && braceCloseIdx > braceOpenIdx) {
        val mutableList = toMutableList()
        mutableList.subList(braceOpenIdx, braceCloseIdx + 1).clear()
        mutableList
    } else {
        this
    }
    return mutableList
}


fun Document2.indexOfFileId(fileId: String): Int? = spines.indexOfFirst { it.fileId == fileId }.takeIf { it >= 0 }

/**
 * Searches the tree depth-first for the entry with this fileId whose wordIndex is largest without
 * exceeding wordIndex. When wordIndex is null, any matching entry is accepted.
 */
fun List<HtmlTocElement>.findLatestByFileId(fileId: String, wordIndex: Int?, latest: HtmlTocElement? = null): HtmlTocElement? {
    var result = latest
    for (element in this) {
        if (element.fileId == fileId && (wordIndex == null || wordIndex >= element.wordIndex && (result == null || element.wordIndex > result.wordIndex))) {
            result = element
        }
        val child = element.children.findLatestByFileId(fileId, wordIndex, result)
        if (child != null && (result == null || child.wordIndex > result.wordIndex)) {
            result = child
        }
    }
    return result
}

/**
 * Returns the label of the last break in list order at or before wordIndex. It returns null when
 * wordIndex is null or precedes every break.
 */
fun List<HtmlPageBreaks.HtmlBreak>.findTitleAt(wordIndex: Int?): String? = wordIndex?.let { lastOrNull { wordIndex >= it.wordIndex } }?.page

/**
 * Returns a value only for a tag that starts at 0 with a positive end. That value is the smaller
 * of end and any non-null result from the children.
 */
fun HtmlTagWords.minPositiveValue(): Int? =
    if (start == 0 && end > 0) {
        var min = end
        children?.forEach {
            it.minPositiveValue()?.let { childMin ->
                if (childMin < min) min = childMin
            }
        }
        min
    } else {
        null
    }

fun Document2.lookupFileValue(index: Int) = spines.getOrNull(index)?.let { spine ->
    resources.find { it.fileId == spine.fileId }?.value
}

// Each word is counted with one following separator character.
fun List<HtmlPageWords.HtmlWord>.indexAtOffset(offset: Int): Int {
    var o = 0
    var wordIndex = 0
    // With words "ab" and "c", offsets 0–2 map to 0 and offsets 3–4 map to 1. An offset beyond the
    // text returns size.
    while (wordIndex < size && !(o <= offset && offset < o + this[wordIndex].word.length + 1)) {
        o += this[wordIndex].word.length + 1
        wordIndex++
    }
    return wordIndex
}
