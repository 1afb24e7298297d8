/*
 * Collects pending erasures while the user touches the page and writes them to the repository in
 * one batch. Each eraseAt call builds a new pending list, either removing one path from a drawing
 * or marking a text box. clearAllAsync then applies that list, while resetState and cancel discard
 * it. Pending drawings are partially erased copies, so the ones that still have points are saved
 * and the empty ones are deleted.
 */
package app.annotation.state

import app.annotation.geometry.boxToRect
import android.graphics.PointF
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.model2.Annotation2 as AnnotationAttachment
import app.model2.Path2
import app.reader.model.PdfPageViewModel
import kotlinx.coroutines.launch
import app.annotation.geometry.AnnotationGeometry
import pdf.geometry.PageRectMapper
import kotlin.math.roundToInt

class AnnotationEraserController(private val viewModel: PdfPageViewModel) {
    var state by mutableStateOf(EraserState())
        private set

    /**
     * A getter, so each use asks the tracker for a mapper that matches the current page size.
     */
    private val pageMetrics: PageRectMapper
        get() = viewModel.pageSizeTracker.pageRectMapper()

    fun clearAllAsync() {
        viewModel.viewModelScope.launch {
            with(viewModel.annotationsRepository) {
                // Every drawing in this list is an erased copy made by eraseAt, so a drawing with
                // points left is saved, not deleted.
                state.annotationsToDelete.forEach {
                    when (it) {
                        is AnnotationAttachment.GaDrawing ->
                            if (it.path().items.isEmpty()) {
                                deleteAnnotation(it)
                            } else {
                                saveAnnotation(it)
                            }

                        else ->
                            deleteAnnotation(it)
                    }
                }
                // Cleared only after every write has run, inside the same coroutine.
                state = state.copy(annotationsToDelete = emptyList())
            }
        }
    }

    fun resetState() {
        state = state.copy(annotationsToDelete = emptyList())
    }

    /** Drops the erasures not yet applied: the page shows its annotations as saved. */
    fun cancel() {
        resetState()
    }

    /**
     * Removes at most one path per drawing on each call, the first path whose bounds contain the
     * point, so repeated touches peel off paths one at a time.
     */
    fun eraseAt(pos: PointF) {
        val remaining = viewModel.highlightHandler.annotationFlow().value
        // New entries are only appended, so an index found in state.annotationsToDelete is still
        // the right position in result.
        val result = state.annotationsToDelete.toMutableList()
        remaining.forEach { annotation ->
            when (annotation) {
                is AnnotationAttachment.GaDrawing -> {
                    // Continue from the already modified copy if this drawing was erased before
                    val savedIndex = state.annotationsToDelete.indexOfFirst { it.uuid() == annotation.uuid() }
                    val item = (if (savedIndex >= 0) state.annotationsToDelete[savedIndex] else annotation) as AnnotationAttachment.GaDrawing
                    val paths = AnnotationGeometry.pathsOf(item).toMutableList()
                    val index =
                        paths.indexOfFirst {
                            val bounds = AnnotationGeometry.bounds(it, item, pageMetrics)
                            bounds.contains(pos.x.roundToInt(), pos.y.roundToInt())
                        }
                    // Nothing is recorded when the touch misses every path.
                    if (index >= 0) {
                        paths.removeAt(index)
                        // The remaining paths are flattened back into one point list; once no path
                        // is left that list is empty, and clearAllAsync turns it into a delete.
                        val newAnnotation = item.copy(path = Path2(paths.flatMap { it.items }))
                        if (savedIndex >= 0) {
                            result[savedIndex] = newAnnotation
                        } else {
                            result.add(newAnnotation)
                        }
                    }
                }

                is AnnotationAttachment.GaText -> {
                    val rect = pageMetrics.boxToRect(annotation.box)
                    // A negative inset enlarges the rect: a border that scales to 3 px widens it
                    // by 3 px on each side, so a touch on the border counts.
                    val effectiveOffset = -pageMetrics.scaleLength(annotation.borderThickness)
                    rect.inset(effectiveOffset, effectiveOffset)
                    if (rect.contains(pos.x, pos.y)) {
                        result.add(annotation)
                    }
                }
                else -> {}
            }
        }
        // Published once at the end, so observers see the result of the whole pass.
        state = state.copy(annotationsToDelete = result)
    }
}
