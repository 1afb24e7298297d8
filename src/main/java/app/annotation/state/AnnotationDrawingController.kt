/*
 * Keeps which freehand drawing on the page is selected and applies edits to it. Taps go through
 * selectAt, which hit-tests every drawing path by path. The overlay returned by createOverlay
 * draws the current selection each time it runs, reading state at that moment. Color, opacity,
 * thickness and matrix changes only replace the selected copy in state, and the repository sees
 * them only through saveSelected, while deleteSelected removes the drawing and drops the
 * selection.
 */
package app.annotation.state

import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.model2.Annotation2 as AnnotationAttachment
import app.model2.BoundsFactory
import app.reader.model.PdfPageViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.c_2
import kotlinx.coroutines.launch
import pdf.annotation.InkSelection
import app.annotation.geometry.AnnotationGeometry
import kotlin.math.roundToInt

class AnnotationDrawingController(private val viewModel: PdfPageViewModel) {
    /**
     * Compose observes this property, so every change below assigns a new copy instead of mutating
     * the old state.
     */
    var state by mutableStateOf(GlyphAreaSelectionState())
        private set

    private fun isHit(ink: AnnotationAttachment.GaDrawing, x: Float, y: Float): Boolean {
        val metrics = viewModel.pageSizeTracker.pageRectMapper()
        return AnnotationGeometry.pathsOf(ink)
            .any {
                val bounds = AnnotationGeometry.bounds(it, ink, metrics)
                // A drawing counts as hit when the bounds of any one of its paths contain the
                // point; coordinates are rounded first, so x = 10.6 is tested as 11.
                bounds.contains(x.roundToInt(), y.roundToInt())
            }
    }

    private fun drawSelection(handler: PDFView, paint: Paint, canvas: Canvas) {
        state
            .selectedGA
            ?.let {
                // Built afresh on every draw with the current page size, so the outline follows
                // the page's present dimensions.
                val selection = InkSelection(handler, viewModel.pageSizeTracker.pageSize(), it, paint)
                selection.draw(canvas)
            }
    }

    fun saveSelected() {
        state
            .selectedGA
            ?.let {
                // The coroutine captures the drawing selected now, so later selection changes do
                // not alter what gets saved.
                viewModel.viewModelScope.launch {
                    viewModel.annotationsRepository.saveAnnotation(it)
                }
            }
    }

    fun createOverlay(view: PDFView, paint: Paint): c_2 =
        c_2 { drawSelection(view, paint, it) }

    /**
     * Returns true only when a selection existed and was dropped, and false when nothing was
     * selected.
     */
    fun clearSelection(): Boolean =
        if (state.hasSelection) {
            state = state.copy(selectedGA = null)
            true
        } else {
            false
        }

    fun deleteSelected() {
        state
            .selectedGA
            ?.let {
                viewModel.viewModelScope.launch {
                    viewModel.annotationsRepository.deleteAnnotation(it)
                }
                // Runs right after scheduling the delete without waiting for it; the launched
                // coroutine already holds its own reference to the drawing.
                clearSelection()
            }
    }

    fun selectDrawing(gaDrawing: AnnotationAttachment.GaDrawing) {
        state = state.copy(selectedGA = gaDrawing)
    }

    // The topmost hit drawing wins; hitting the already selected one changes nothing
    fun selectAt(x: Float, y: Float): Boolean =
        viewModel.highlightHandler
            .annotationFlow()
            .value
            .filterIsInstance<AnnotationAttachment.GaDrawing>()
            .reversed()
            .firstOrNull { ink -> isHit(ink, x, y) }
            ?.let { ink ->
                if (state.selectedGA?.uuid() != ink.uuid()) {
                    // Returns true only when the selection changes, for example on a tap on
                    // drawing B while A is selected; a tap on A again, or on empty space, returns
                    // false.
                    state = state.copy(selectedGA = ink)
                    true
                } else {
                    false
                }
            } ?: false

    fun setColor(color: Int) {
        state
            .selectedGA
            ?.let {
                // Edits only the in-memory copy, as do the opacity and thickness setters; nothing
                // reaches the repository until saveSelected.
                state = state.copy(selectedGA = it.copy(color = color))
            }
    }

    fun setOpacity(opacity: Int) {
        state
            .selectedGA
            ?.let {
                state = state.copy(selectedGA = it.copy(opacity = opacity))
            }
    }

    fun setStrokeWidth(thickness: Int) {
        state
            .selectedGA
            ?.let {
                state = state.copy(selectedGA = it.copy(thickness = thickness))
            }
    }

    /** The selected drawing's line thickness. */
    fun setThickness(thickness: Int) {
        setStrokeWidth(thickness)
    }

    fun applyMatrix(gaMatrix: BoundsFactory) {
        state
            .selectedGA
            ?.let { ga ->
                val annotation = ga.copy(gaMatrix = gaMatrix)
                // The supplied matrix is set first so that matrixFor computes from it, and it is
                // then replaced by the matrix derived from it and the page size.
                val mat = AnnotationGeometry.matrixFor(annotation, viewModel.pageSizeTracker.pageSize())
                val newAnnotation = annotation.copy(gaMatrix = mat)
                state = state.copy(selectedGA = newAnnotation)
            }
    }
}
