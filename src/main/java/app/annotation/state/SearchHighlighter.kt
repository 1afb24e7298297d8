/*
 * Builds a canvas drawer that highlights the words of the current page covered by a result in
 * viewModel.selection. It takes the first result whose version id and page number match the view
 * model, maps each offset's character range onto the page's word list, and hands those words to
 * SelectionRenderer with the given paint. When the selection is hidden it returns a drawer that
 * draws nothing.
 */
package app.annotation.state

import android.graphics.Paint
import app.model2.PdfWord
import app.reader.model.PageState
import app.reader.model.PdfPageViewModel
import com.github.barteksc.pdfviewer.c_2
import com.github.barteksc.pdfviewer.PDFView
import pdf.annotation.SelectionRenderer

class SearchHighlighter(
    private val viewModel: PdfPageViewModel,
) {
    fun createDrawer(view: PDFView, linkPaint: Paint): c_2 {
        if (!viewModel.selection.isVisible) return c_2 { }
        val selectedIdResult = viewModel.selection.results
        val currentVersionId = viewModel.version.current.id
        // Result page numbers are compared to pageOffset plus one, so pageOffset 0 matches results
        // with pageNumber 1.
        val pageNumber = viewModel.pageOffset + 1
        val result = selectedIdResult.firstOrNull {
            it.versionId == currentVersionId &&
            it.pageNumber == pageNumber
        }

        val selectedWords = ArrayList<PdfWord>()
        val state = viewModel.uiState
        if (state is PageState.Success) {
            // Collect the words overlapping each match's character range.
            (result?.offsets ?: emptyList()).forEach { offset ->
                var start = 0
                // start tracks each word's character position, assuming one separator between
                // words. Example: words "ab","cd","ef" and offset start 3, length 2 give end 5;
                // "ab" ends at 2 and is skipped, "cd" spans 3 to 5 and is added, "ef" starts at 6,
                // past end, and is skipped.
                val end = offset.start + offset.length
                state.pageData.words.forEach { pdfWord ->
                    if (start > end) return@forEach
                    val wordEnd = start + pdfWord.text.length
                    if (wordEnd >= offset.start) {
                        selectedWords.add(pdfWord)
                    }
                    start = wordEnd + 1
                }
            }
        }
        // The words are fixed when the drawer is made; a new renderer is built on each draw call.
        return c_2 { canvas ->
            val renderer = SelectionRenderer(
                view = view,
                pageSizeTracker = viewModel.pageSizeTracker.pageSize,
                showCarriages = true,
                selected = selectedWords,
                showSelectionMarkers = false,
                leftCarriageOffset = null,
                rightCarriageOffset = null,
                selectionPaint = linkPaint,
            )
            renderer.draw(canvas)
        }
    }
}
