package app.support

import app.model2.PdfWord
import app.model2.PlacedAnnotation

/** The PDF word helpers, as the annotation tools call them. */
object PdfWords {
    /** The words as text, spaced as they read. */
    fun joinWords(words: List<PdfWord>): String = words.joinWords()

    /** The words of [annotation] on page [pageIndex] among the page's words [pdfWords]. */
    fun wordsOnPage(annotation: PlacedAnnotation, pageIndex: Int, pdfWords: List<PdfWord>): List<PdfWord> =
        annotation.wordsOnPage(pageIndex, pdfWords)
}

/** The words of [annotation] on page [pageIndex] among the page's words [pdfWords]. */
fun wordsOnPage(annotation: PlacedAnnotation, pageIndex: Int, pdfWords: List<PdfWord>): List<PdfWord> =
    annotation.wordsOnPage(pageIndex, pdfWords)
