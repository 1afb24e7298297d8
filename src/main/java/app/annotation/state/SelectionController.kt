/*
 * Keeps one page's word selection in Compose state and turns it into a drawer. Tapping near a
 * word, selecting a list or all words, setting carriage offsets and clearing each replace the
 * whole SelectionState with a new copy, so Compose readers see every change. The drawer reads the
 * words from viewModel.selectionController and the marker and offset values from this instance
 * each time it draws, so it follows the latest state without being recreated.
 */
package app.annotation.state

import app.annotation.geometry.mapRect
import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import app.model2.PdfWord
import app.reader.model.PageState
import app.reader.model.PdfPageViewModel
import com.github.barteksc.pdfviewer.c_2
import com.github.barteksc.pdfviewer.PDFView
import pdf.annotation.SelectionRenderer
import viewmodel.dpToPx

class SelectionController(
    private val viewModel: PdfPageViewModel,
) {
    /**
     * mutableStateOf lets composables reading this value recompose on each update.
     */
    private val state: MutableState<SelectionState> = mutableStateOf(SelectionState())

    fun createDrawer(view: PDFView, linkPaint: Paint) = c_2 { canvas ->
        val renderer = SelectionRenderer(
            view = view,
            pageSizeTracker = viewModel.pageSizeTracker.pageSize,
            showCarriages = !viewModel.scrollGestureHandler.gestureState.isActive,
            selected = viewModel.selectionController.getState().selectedWords,
            showSelectionMarkers = state.value.showCarriages,
            leftCarriageOffset = state.value.leftCarriageOffset,
            rightCarriageOffset = state.value.rightCarriageOffset,
            selectionPaint = linkPaint,
        )
        renderer.draw(canvas)
    }

    private fun updateState(newState: SelectionState) {
        state.value = newState
    }
    fun getState(): SelectionState = state.value

    /**
     * Returns true only if words were selected; resetting to a fresh SelectionState also clears
     * the marker flag and both offsets.
     */
    fun clearSelection(): Boolean {
        val s = getState()
        if (s.selectedWords.isNotEmpty()) {
            updateState(SelectionState())
            return true
        }
        return false
    }

    fun selectWordAt(x: Float, y: Float): Boolean {
        val state = viewModel.uiState as? PageState.Success ?: return false

        var bestWord: PdfWord? = null
        // Starting at 8 dp means only a word inside the point or within 8 dp of it can win.
        var bestDistance = 8f.dpToPx
        state.pageData.words.forEach { word ->
            word.boxList.forEach { box ->
                val rect = viewModel.pageSizeTracker.wordMapper.mapRect(box)
                // Distance from the point to the box; negative inside it.
                val d = maxOf(
                    rect.left - x,
                    x - rect.right,
                    rect.top - y,
                    y - rect.bottom
                )
                // Strict comparison keeps the first word on ties; a point inside several boxes
                // picks the one it is deepest in, since d is most negative there.
                if (d < bestDistance) {
                    bestDistance = d
                    bestWord = word
                }
            }
        }

        bestWord?.let {
            selectWords(listOf(it))
            return true
        }
        return false
    }

    /**
     * A null showSelectionMarkers keeps the current carriage setting; offsets are left unchanged.
     */
    fun selectWords(
        words: List<PdfWord>,
        showSelectionMarkers: Boolean? = null,
    ) {
        updateState(
            getState().copy(
                selectedWords = words,
                showCarriages = showSelectionMarkers ?: getState().showCarriages,
            )
        )
    }


    /**
     * If the page has not loaded, the existing words are kept but carriages are still turned on.
     */
    fun selectAll() {
        val pageState = viewModel.uiState as? PageState.Success
        updateState(
            getState().copy(
                selectedWords = pageState?.pageData?.words?.toList() ?: getState().selectedWords,
                showCarriages = true,
            )
        )
    }

    /**
     * Passing null clears the left offset.
     */
    fun setLeftCarriageOffset(offset: Offset?) {
        updateState(
            getState().copy(
                leftCarriageOffset = offset,
            )
        )
    }


    /**
     * Passing null clears the right offset.
     */
    fun setRightCarriageOffset(offset: Offset?) {
        updateState(
            getState().copy(
                rightCarriageOffset = offset,
            )
        )
    }

}
