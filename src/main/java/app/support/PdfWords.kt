/*
 * Helpers over PDF words that find the leftmost box edge, join words into text with
 * punctuation-aware spacing, and pick the words an annotation covers on one page.
 */
package app.support

import app.model2.HtmlWordLike
import app.model2.PdfWord
import app.model2.PlacedAnnotation
import kotlin.math.min

private val closingPunctuation = charArrayOf(',', '.', '!', '?', ';', ')', '>', ']', '}', '’', '”', '»', ':', '/', '…', '%', '“')
private val openingPunctuation = charArrayOf('(', '<', '[', '{', '‘', '«', '/', '$', '€', '#', '№', '„')
/**
 * Returns Float.MAX_VALUE when no word has any box.
 */
fun List<PdfWord>.findMinimum():Float {
    var min = Float.MAX_VALUE
    forEach { word ->
        word.boxList.forEach { box ->
            min = min(min, box.left)
        }
    }
    return min
}

fun List<HtmlWordLike>.joinWords():String = StringBuilder().let { builder ->
    var canAppendSpace = false
    forEach {
        if(it.word.isEmpty()) return@forEach
        // A space is added unless the next word starts with closing punctuation or the previous
        // word ended with opening punctuation. For example, "(", "a", ")" joins as "(a)". Empty
        // words are skipped and leave the flag unchanged.
        if(canAppendSpace && !closingPunctuation.contains(it.word.first())) builder.append(' ')
        builder.append(it.word)
        canAppendSpace = !openingPunctuation.contains(it.word.last())
    }
    builder.toString()
}

/**
 * Treats pdfWords as the words of pageIndex. The start index applies only on the first page and
 * the inclusive end index only on the last page. Pages in between return every word, and any
 * missing bound yields nothing.
 */
fun PlacedAnnotation.wordsOnPage(pageIndex: Int, pdfWords: List<PdfWord>): List<PdfWord> {
    val p = place
    if (p.pageFromIndex == null || p.pageToIndex == null || p.wordStartIndex == null || p.wordEndIndex == null) return emptyList()
    if (p.pageFromIndex == pageIndex && p.pageToIndex == pageIndex) {
        return pdfWords.subList(p.wordStartIndex, p.wordEndIndex + 1)
    }
    if (p.pageFromIndex == pageIndex && pageIndex < p.pageToIndex) {
        return pdfWords.subList(p.wordStartIndex, pdfWords.size)
    }
    if (p.pageFromIndex < pageIndex && p.pageToIndex == pageIndex) {
        return pdfWords.subList(0, p.wordEndIndex + 1)
    }
    if (p.pageFromIndex < pageIndex && pageIndex < p.pageToIndex) {
        return pdfWords
    }
    return emptyList()
}
