/*
 * Tracks a multi-annotation selection on a PDF page and lets the user move, save, delete and draw
 * it. selectInRect gathers drawing and text annotations that the rectangle touches. A single hit
 * goes to the link or form handler; otherwise the hits and copies of them are stored as the
 * selected and transformed lists in one Compose state value. moveSelection rebuilds the
 * transformed list from the selected list shifted by a clamped offset, and saveAnnotations writes
 * that list to the repository and promotes it to selected. The drawer paints a padded box around
 * each transformed annotation and around the state's overall bounds.
 */
package app.annotation.state

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import app.annotation.geometry.AnnotationGeometry
import app.annotation.geometry.PageRectMapper
import app.model2.Annotation2
import app.model2.BoxF
import app.reader.model.PdfPageViewModel
import com.github.barteksc.pdfviewer.c_2
import com.github.barteksc.pdfviewer.PDFView
import kotlinx.coroutines.launch
import pdf.annotation.BoxSelection
import kotlin.math.max
import kotlin.math.min

class PdfSelectionController(private val viewModel: PdfPageViewModel) {

    /**
     * Held in a Compose state so that readers of getState during composition see each replacement;
     * the state is always swapped whole through copy, never changed in place.
     */
    private var stateHolder = mutableStateOf(MultiselectionState())

    fun getState(): MultiselectionState = stateHolder.value

    private fun setState(newState: MultiselectionState) {
        stateHolder.value = newState
    }

    fun selectInRect(selectionRect: RectF) {
        val selectedAnnotationsInRect = mutableListOf<Annotation2>()
        val transformedAnnotationsInRect = mutableListOf<Annotation2>()
        val annotations = viewModel.highlightHandler.annotationsState.value
        for (annotation in annotations) {
            when (annotation) {
                is Annotation2.GaDrawing -> {
                    // A stroke counts as hit if any one of its points, widened on every side by
                    // half the stroke thickness, overlaps the rectangle in view coordinates. The
                    // loop stops at the first such point.
                    var lineIntersecting = false
                    for (point in annotation.path.points) {
                        val minX = AnnotationGeometry.mapX(annotation, point.x, getZoomState())
                        val minY = AnnotationGeometry.mapY(annotation, point.y, getZoomState())
                        val thicknessScaled = getZoomState().scaleLength(annotation.thickness/2f)
                        if (selectionRect.intersects(
                                minX - thicknessScaled, minY - thicknessScaled,
                                minX + thicknessScaled, minY + thicknessScaled)) {
                            lineIntersecting = true
                            break
                        }
                    }
                    if (lineIntersecting) {
                        selectedAnnotationsInRect.add(annotation)
                        // The transformed list starts as copies equal to the selection, so drawing
                        // and saving work before any move has happened.
                        transformedAnnotationsInRect.add(annotation.copy())
                    }
                }
                is Annotation2.GaText -> {
                    val bounds = AnnotationGeometry.textBounds(annotation, getZoomState(), 0f)
                    if (RectF.intersects(bounds, selectionRect)) {
                        selectedAnnotationsInRect.add(annotation)
                        transformedAnnotationsInRect.add(annotation.copy())
                    }
                }
                else -> {
                    // Skip other annotation types.
                }
            }
        }
        // With exactly one hit, the single-item handler takes over and the multiselection state is
        // left as it was. With zero hits, the else branch clears both lists.
        if (selectedAnnotationsInRect.size == 1) {
            val annotation = selectedAnnotationsInRect[0]
            if (annotation is Annotation2.GaDrawing) {
                viewModel.linkHandler.selectDrawing(annotation)
            } else if (annotation is Annotation2.GaText) {
                viewModel.formHandler.selectText(annotation)
            }
        } else {
            setState(getState().copy(selectedGAList = selectedAnnotationsInRect, transformedGAList = transformedAnnotationsInRect))
        }
    }

    fun resetSelection() {
        setState(getState().copy(selectedGAList = emptyList(),transformedGAList = emptyList()))
    }

    fun saveAnnotations() {
        viewModel.viewModelScope.launch {
            // Save changes to the selected annotations.
            val newAnnotations = mutableListOf<Annotation2>()
            // The list is read from state when the coroutine runs, so it saves whatever positions
            // the last moveSelection produced.
            for(transformedAnnotation in getState().transformedGAList){
                viewModel.annotationsRepository.upsert(transformedAnnotation)
                when (transformedAnnotation) {
                    is Annotation2.GaDrawing -> {
                        val updatedAnnotation = transformedAnnotation.copy()
                        newAnnotations.add(updatedAnnotation)
                    }
                    is Annotation2.GaText -> {

                        val updatedAnnotation = transformedAnnotation.copy()
                        newAnnotations.add(updatedAnnotation)
                    }
                    else -> {}
                }
            }
            // After saving, the saved positions become the selection. Later moves are then
            // measured from there instead of from the pre-save positions.
            setState(getState().copy(
                selectedGAList = getState().transformedGAList,
                transformedGAList = newAnnotations)
            )
        }
    }

    fun clearAnnotations() {
        viewModel.viewModelScope.launch {
            // Delete the selected annotations from the repository.
            for(selectedAnnotation in getState().selectedGAList){
                viewModel.annotationsRepository.delete(selectedAnnotation)
            }
            // Runs only after every delete in the loop has been issued, inside the same coroutine.
            resetSelection()
        }
    }

    /**
     * Each call rebuilds positions from selectedGAList, so offset is the total displacement since
     * the selection was made, not a step since the last call.
     */
    fun moveSelection(offset: Offset) {
        val maxInsets = totalInsets()

        // Apply the offset, constrained to the combined insets of the whole selection
        val clampedX: Float = max(min(getZoomState().toPageUnits(offset.x), maxInsets.maxHorizontal), maxInsets.minHorizontal)
        val clampedY: Float = max(min(getZoomState().toPageUnits(offset.y), maxInsets.maxVertical), maxInsets.minVertical)

        // Apply the new (potentially clamped) offsets to all selected annotations
        val newAnnotations = mutableListOf<Annotation2>()
        for (transAnnotation in getState().selectedGAList) {
            when (transAnnotation) {
                is Annotation2.GaDrawing -> {
                    val updatedAnnotation = transAnnotation.copy(
                        gaMatrix = transAnnotation.gaMatrix.copy(
                            left = transAnnotation.gaMatrix.left + clampedX,
                            top = transAnnotation.gaMatrix.top + clampedY,
                        )
                    )
                    newAnnotations.add(updatedAnnotation)
                }
                is Annotation2.GaText -> {

                    val updatedAnnotation = transAnnotation.copy(
                        box = transAnnotation.box.copy(
                            left = transAnnotation.box.left + clampedX,
                            top = transAnnotation.box.top + clampedY,
                        )
                    )
                    newAnnotations.add(updatedAnnotation)
                }
                else -> newAnnotations.add(transAnnotation)
            }
        }
        setState(getState().copy(transformedGAList = newAnnotations))
    }

    private fun boxInsets(annotation: Annotation2.GaDrawing): MaxTransformValues {
        val box = AnnotationGeometry.boundsOf(annotation)
        // A drawing is padded by 7.5 on each side, the same padding createDrawer draws around it.
        return calculateMaxTransformValues(box, 7.5f)
    }
    private fun inkInsets(annotation: Annotation2.GaText): MaxTransformValues {
        val box = RectF(annotation.box.left, annotation.box.top, annotation.box.right, annotation.box.bottom)
        // A text box is padded by 15 on each side, matching the 15 and 30 used when it is drawn.
        return calculateMaxTransformValues(box, 15f)
    }

    // Range the box may move while staying, padded by inset, inside the page.
    private fun calculateMaxTransformValues(box: RectF, inset: Float): MaxTransformValues {
        // Example: page width 600, box from 100 to 200, inset 15. That gives minHorizontal = 15 -
        // 100 = -85 and maxHorizontal = 600 - 215 = 385, so the box may shift between 85 left and
        // 385 right.
        val width = viewModel.pageSizeTracker.pageSize.width.toFloat()
        val height = viewModel.pageSizeTracker.pageSize.height.toFloat()
        return MaxTransformValues(
            minHorizontal = inset - box.left,
            maxHorizontal = width - (box.right + inset),
            minVertical = inset - box.top,
            maxVertical = height - (box.bottom + inset)
        )
    }

    fun getZoomState(): PageRectMapper {
        return viewModel.pageSizeTracker.mapper
    }

    private fun totalInsets(): MaxTransformValues {
        // Unbounded until each selected annotation narrows it
        var inset = MaxTransformValues()
        for (annotation in getState().selectedGAList) {
            val newInset = when (annotation) {
                is Annotation2.GaDrawing -> boxInsets(annotation)
                is Annotation2.GaText -> inkInsets(annotation)
                else -> MaxTransformValues(minHorizontal = 0f, maxHorizontal = 0f, minVertical = 0f, maxVertical = 0f)
            }
            // Intersecting narrows the allowed range to the tightest bound over the whole
            // selection, so no single member can leave the page when they all move together. Any
            // other annotation type adds a zero range on every side.
            inset = inset.intersect(newInset)
        }
        return inset
    }

    fun createDrawer(view: PDFView, paint: Paint): c_2 {
        // The returned drawer reads state on every draw call, so it always paints the latest
        // transformed list rather than a snapshot.
        return c_2 { canvas: Canvas ->
            for (transformedAnnotation in getState().transformedGAList) {
                // Annotations of other types keep this zero box and still get a BoxSelection
                // drawn.
                var bounds = BoxF(0f, 0f, 0f, 0f)
                when (transformedAnnotation) {
                    is Annotation2.GaDrawing -> {
                        // Expand the annotation bounds and convert them to BoxF
                        val r = AnnotationGeometry.boundsOf(transformedAnnotation)
                        r.inset(-7.5f, -7.5f) // expand by 7.5 px
                        // BoxF takes width and height here, not right and bottom. Example: bounds
                        // 10,20,110,70 expand to 2.5,12.5,117.5,77.5 and become BoxF(2.5, 12.5,
                        // 115, 65).
                        bounds = BoxF(r.left, r.top, r.width(), r.height())
                    }
                    is Annotation2.GaText -> {
                        // Padding of 15 on each side shifts the origin by 15 and grows the width
                        // and height by 30.
                        bounds = BoxF(transformedAnnotation.box.left-15f,transformedAnnotation.box.top-15f,transformedAnnotation.box.width+30f,transformedAnnotation.box.height+30f)
                    }
                    else -> {}
                }

                val selection = BoxSelection(
                    view = view,
                    pageSize = viewModel.pageSizeTracker.pageSize,
                    bounds = bounds,
                    paint = paint
                )
                selection.draw(canvas)
            }

            // The overall box is drawn only when computeBounds returns one. With a null result,
            // only the per-annotation boxes appear.
            val boundingBox = getState().computeBounds()
            if (boundingBox != null) {
                val selection = BoxSelection(
                    view = view,
                    pageSize = viewModel.pageSizeTracker.pageSize,
                    bounds = boundingBox,
                    paint = paint
                )
                selection.draw(canvas)
            }
        }
    }
}
