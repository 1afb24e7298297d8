package export.annotations

import annotation.LookupResult
import app.model2.HtmlPageBreaks
import app.model2.HtmlPageWords
import app.model2.HtmlTagWords
import app.model2.HtmlTocElement
import app.support.findLatestByFileId
import app.support.findTitleAt
import app.support.joinWords
import app.support.minPositiveValue
import app.support.removeBraceBlock
import de.peltetro.lookup.R

/**
 * Where an annotation of an HTML version sits, as the annotation list shows it: the printed page
 * and the chapter of the annotated word; without either, the opening words of the file (up to the
 * end of its first tag, e.g. its heading).
 */
object HtmlAnnotationSummary {

    suspend fun fetchSummary(
        fileId: String,
        wordStartIndex: Int?,
        loadSource: suspend () -> HtmlTagWords?,
        loadMappings: suspend () -> List<HtmlPageWords.HtmlWord>,
        loadBookmarkAnnotations: suspend () -> List<HtmlPageBreaks.HtmlBreak>,
        ensureBookmarkWordLengths: suspend () -> List<HtmlTocElement>,
    ): LookupResult? {
        val page = loadBookmarkAnnotations().findTitleAt(wordStartIndex)?.let {
            LookupResult.TitleItem(R.string.lookup_title, listOf(it))
        }
        val chapter = ensureBookmarkWordLengths().findLatestByFileId(fileId, wordStartIndex)?.label
            ?.let { LookupResult.LinkItem(it) }

        val pageAndChapter = listOfNotNull(page, chapter)
        if (pageAndChapter.isNotEmpty()) return LookupResult(items = pageAndChapter)

        val words = loadMappings()
        val headingLength = loadSource()?.minPositiveValue()
        return if (headingLength != null && words.size >= headingLength) {
            LookupResult.of(LookupResult.LinkItem(words.subList(0, headingLength).removeBraceBlock().joinWords()))
        } else null
    }
}
