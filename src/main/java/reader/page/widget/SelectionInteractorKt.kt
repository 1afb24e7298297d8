/*
 * Turns touches on a selected drawing into move, edge-resize and two-finger pinch-resize updates
 * of its bounds. The composable keeps a snapshot of the drawing plus the gesture start point,
 * active handle and initial pinch distance, and routes every raw MotionEvent to processTouchEvent.
 * processTouchEvent hit-tests the screen rectangle on down. On each move it builds a new
 * BoundsFactory from the offset since the start point, clamped to a 7.5-unit page margin and a
 * minimum size. On up or cancel it asks the caller to apply the result and resets the gesture
 * state.
 */
package reader.page.widget

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInteropFilter
import app.annotation.state.PagePosition2
import util.dpToPx
import app.model2.Annotation2.GaDrawing
import app.model2.BoundsFactory
import geometry.AnnotationGeometry
import geometry.PageOrigin
import geometry.PageRectMapper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SelectionInteractor(
    modifier: Modifier = Modifier,
    pagePosition: PagePosition2,
    selectedDrawing: GaDrawing,
    onTransformSelectedDrawing: (BoundsFactory) -> Unit,
    onApplySelectedDrawing: () -> Unit
) {
    val mapper = PageRectMapper(pagePosition, PageOrigin.TOP_LEFT)
    // Local snapshot that every move computes from; because the offsets are measured from the
    // fixed start point, computing them from the updated drawing would add each step's offset
    // again.
    var drawing by remember { mutableStateOf(selectedDrawing) }

    // Replaces the snapshot only when a different drawing (new uuid) is selected, not when the
    // same drawing's bounds change.
    LaunchedEffect(selectedDrawing.uuid) {
        drawing = selectedDrawing
    }

    // Page-space rectangle, used for sizes and margin limits.
    val rect = AnnotationGeometry.pageRect(drawing)
    // Screen-space rectangle in pixels, used for hit testing against touch coordinates.
    val outer = AnnotationGeometry.screenRect(drawing , mapper)
    val startPoint = remember { mutableStateOf<PointF?>(null) }
    val handle = remember { mutableStateOf(SelectionHandle.NONE) }
    // 0 means no pinch baseline; the pinch branch in processTouchEvent ignores moves until this is
    // positive.
    val scale = remember { mutableFloatStateOf(0f) }

    Canvas(modifier = modifier
        .fillMaxWidth()
        .clipToBounds()
        .pointerInteropFilter { event ->
        processTouchEvent(
            event,
            pagePosition,
            drawing,
            rect,
            outer,
            startPoint.value,
            handle.value,
            scale.floatValue,
            { startPoint.value = it },
            { handle.value = it
                  // Every handle change (down, up, cancel, pointer down or up) also re-reads the
                  // caller's drawing, so the next gesture starts from the bounds the last one
                  // produced.
                  drawing = selectedDrawing},
            { scale.floatValue = it },
            { onTransformSelectedDrawing(it) },
            onApplySelectedDrawing
        )
    }) {
        // nothing to draw, the canvas only receives the touch events
    }
}

/**
 * Euclidean distance, used for the pinch span between two pointers.
 */
fun PointF.distance(other: PointF): Float {
    val d = sqrt(
        (x - other.x).pow(2) + (y - other.y).pow(2)
    )
    return d
}

/**
 * Picks the nearest of eight corner and edge-midpoint handles, falling back to MOVE inside the
 * rectangle and NONE outside it.
 */
private fun hitTestHandle(point: PointF, rect: RectF): SelectionHandle {
    val threshold = dpToPx(12) // touch threshold in pixels

    var closest = Float.POSITIVE_INFINITY
    var nearest = SelectionHandle.NONE

    fun check(h: SelectionHandle, x: Float, y: Float) {
        // Chebyshev distance, so each handle's touch zone is a square: a touch at (105,190) is 10
        // from a handle at (100,200).
        val d = max(abs(point.x - x), abs(point.y - y))
        // Strict comparison keeps the first handle checked on ties, so in tiny rectangles corners
        // listed earlier win.
        if (d < closest) {
            closest = d
            nearest = h
        }
    }
    // Top
    check(SelectionHandle.SCALE_LT, rect.left, rect.top)
    check(SelectionHandle.SCALE_MT, rect.centerX(), rect.top)
    check(SelectionHandle.SCALE_RT, rect.right, rect.top)

    // Sides
    check(SelectionHandle.SCALE_LM, rect.left, rect.centerY())
    check(SelectionHandle.SCALE_RM, rect.right, rect.centerY())

    // Bottom
    check(SelectionHandle.SCALE_LB, rect.left, rect.bottom)
    check(SelectionHandle.SCALE_MB, rect.centerX(), rect.bottom)
    check(SelectionHandle.SCALE_RB, rect.right, rect.bottom)

    // ---- 1. Check for resizing handles ----
    if (closest <= threshold) {
        return nearest
    }

    // ---- 2. If inside rect → move ----
    if (rect.contains(point.x, point.y)) {
        return SelectionHandle.MOVE
    }

    return SelectionHandle.NONE
}

private fun processTouchEvent(
    event: MotionEvent,
    pagePosition: PagePosition2,
    drawing: GaDrawing,
    rect : RectF,
    outer: RectF,
    startPoint: PointF?,
    handle: SelectionHandle,
    scale: Float,
    setStart: (PointF?) -> Unit,
    onHandleChanged: (SelectionHandle) -> Unit,
    updateScale: (Float) -> Unit,
    onTransform: (BoundsFactory) -> Unit,
    onApplySelectedDrawing : () -> Unit
): Boolean {
    //Function to process touch down, up move and gestures, no state required

    val mapper = PageRectMapper(pagePosition, PageOrigin.TOP_LEFT)
    val width = rect.width()
    val height = rect.height()
    // w and h are the drawing's size in screen pixels, which relate the pixel drag offsets to
    // matrix scale factors.
    val w = mapper.pixelsOf(width)
    val h = mapper.pixelsOf(height)
    // Page units per matrix unit; for example, width 200 with matrix width 2 gives 100.
    val drawingWidth = width / drawing.gaMatrix.width
    val drawingHeight = height / drawing.gaMatrix.height
    // Drawings under 5 page units on both sides are too small to resize and can only be moved.
    val largeBoxOrSignature = (width >= 5f || height >= 5f)
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            val hitHandle = hitTestHandle(PointF(event.x, event.y), outer)
            // Returning false on a miss lets the touch go to whatever lies underneath; true claims
            // the gesture.
            if (hitHandle != SelectionHandle.NONE) {
                //Only larger boxes can be resized, small ones can only be moved
                if (largeBoxOrSignature) onHandleChanged(hitHandle)
                else onHandleChanged(SelectionHandle.MOVE)
                // The start point stays fixed for the whole gesture; every move is measured from
                // it.
                setStart(PointF(event.x, event.y))
                return true
            } else return false
        }

        MotionEvent.ACTION_MOVE -> {
            // Moves are ignored when no gesture was claimed or after a pointer event reset the
            // handle.
            if (startPoint == null || handle == SelectionHandle.NONE) return false
            val dxPx = (event.x - startPoint.x)
            val dyPx = (event.y - startPoint.y)
            val dxPt = mapper.pointsOf(dxPx)
            val dyPt = mapper.pointsOf(dyPx)

            //state of the drawing
            var newMWidth = drawing.gaMatrix.width
            var newMHeight = drawing.gaMatrix.height
            var l = drawing.gaMatrix.left
            var t = drawing.gaMatrix.top

            //smallest matrix size: 20 px, but at most 1
            var minW = min(1f, 20f / drawingWidth)
            // With drawingWidth 100, minW is min(1, 0.2) = 0.2, i.e. 20 page units; the cap of 1
            // stops a tiny drawing's minimum from exceeding its original matrix size.
            var minH = min(1f, 20f / drawingHeight)

            //matrix sizes when dragging the left/top or the right/bottom edge
            val minMWidth = drawing.gaMatrix.width * (1 - dxPx / w)
            // Proportional scaling: with w = 400 px and a drag of 40 px, the left-edge size is 0.9
            // times the old size and the right-edge size is 1.1 times it.
            val maxMWidth = drawing.gaMatrix.width * (1 + dxPx / w)
            val minMHeight = drawing.gaMatrix.height * (1 - dyPx / h)
            val maxMHeight = drawing.gaMatrix.height * (1 + dyPx / h)
            //largest matrix sizes that keep the dragged edge inside the page margin
            var maxHeight = (rect.top + height - 7.5f) / drawingHeight
            // Dragging the top edge keeps the bottom fixed, so height may grow until the top
            // reaches the 7.5 margin; dragging the bottom keeps the top fixed and is limited by
            // the page height instead.
            val maxHeightBottom = (pagePosition.heightPoints - rect.top - 7.5f) / drawingHeight
            var maxWidth = (width + rect.left - 7.5f) / drawingWidth
            val maxWidthRight = (pagePosition.widthPoints - rect.left - 7.5f) / drawingWidth
            //the corner may not pass the opposite edge minus the smallest size
            var maxLeft = rect.right - minW * drawingWidth
            // Clamping left/top here keeps the opposite edge in place when the size hits its
            // minimum.
            var maxTop = rect.bottom - minH * drawingHeight
            // Each branch moves only the edges it owns and sets unused limits to infinity so the
            // final clamp leaves those values untouched.
            when (handle) {
                // Size limits are disabled so the size stays unchanged; only the position is
                // clamped to the page minus size and margin.
                SelectionHandle.MOVE -> {
                    l = dxPt + drawing.gaMatrix.left
                    t = dyPt + drawing.gaMatrix.top
                    maxLeft = pagePosition.widthPoints - width - 7.5f
                    maxTop = pagePosition.heightPoints  - height - 7.5f
                    minH = Float.NEGATIVE_INFINITY
                    maxHeight = Float.POSITIVE_INFINITY
                    maxWidth = Float.POSITIVE_INFINITY
                    minW = Float.NEGATIVE_INFINITY
                }

                SelectionHandle.SCALE_LT -> {
                    l = dxPt + drawing.gaMatrix.left
                    t = dyPt + drawing.gaMatrix.top
                    newMHeight = minMHeight
                    newMWidth = minMWidth
                }

                // A middle handle changes one axis; the unchanged width still passes the minW
                // clamp.
                SelectionHandle.SCALE_MT -> {
                    t = dyPt + drawing.gaMatrix.top
                    newMHeight = minMHeight
                    maxLeft = Float.POSITIVE_INFINITY
                    maxWidth = Float.POSITIVE_INFINITY
                }

                SelectionHandle.SCALE_RT -> {
                    t = dyPt + drawing.gaMatrix.top
                    newMHeight = minMHeight
                    newMWidth = maxMWidth
                    maxWidth = maxWidthRight
                    maxLeft = Float.POSITIVE_INFINITY
                }

                SelectionHandle.SCALE_LM -> {
                    l = dxPt + drawing.gaMatrix.left
                    newMWidth = minMWidth
                    maxTop = Float.POSITIVE_INFINITY
                    maxHeight = Float.POSITIVE_INFINITY
                }

                SelectionHandle.SCALE_RM -> {
                    newMWidth = maxMWidth
                    maxWidth = maxWidthRight
                    maxLeft = Float.POSITIVE_INFINITY
                    maxTop = Float.POSITIVE_INFINITY
                    maxHeight = Float.POSITIVE_INFINITY
                }

                SelectionHandle.SCALE_LB -> {
                    l = dxPt + drawing.gaMatrix.left
                    newMWidth = minMWidth
                    newMHeight = maxMHeight
                    maxHeight = maxHeightBottom
                    maxTop = Float.POSITIVE_INFINITY
                }

                SelectionHandle.SCALE_MB -> {
                    newMHeight = maxMHeight
                    maxHeight = maxHeightBottom
                    maxLeft = Float.POSITIVE_INFINITY
                    maxTop = Float.POSITIVE_INFINITY
                    maxWidth = Float.POSITIVE_INFINITY
                }

                SelectionHandle.SCALE_RB -> {
                    newMWidth = maxMWidth
                    newMHeight = maxMHeight
                    maxHeight = maxHeightBottom
                    maxWidth = maxWidthRight
                    maxLeft = Float.POSITIVE_INFINITY
                    maxTop = Float.POSITIVE_INFINITY
                }

                SelectionHandle.SCALE_GESTURE -> {
                    //get the pinch:
                    if (event.pointerCount > 1 && scale > 0f) {
                        // Zoom factor is the current finger span over the span recorded on pointer
                        // down; 150 px over 100 px gives 1.5.
                        val zQ = PointF(event.getX(0), event.getY(0)).distance(
                            PointF(event.getX(1), event.getY(1))
                        ) / scale
                        newMWidth = drawing.gaMatrix.width * zQ
                        newMHeight = drawing.gaMatrix.height * zQ
                        //Pinching shifts the matrix's corner so that the matrix stays centered
                        val deltaZ = zQ - 1
                        val centerX = rect.centerX()
                        val centerY = rect.centerY()
                        //The largest allowed size is 2*(min(centerX, pagewidth-centerX)-7.5f),
                        //so the scaled signature stays within the page margins
                        val maxW = 2 * (min(centerX, pagePosition.widthPoints - centerX) - 7.5f)
                        val maxH = 2 * (min(centerY, pagePosition.heightPoints - centerY) - 7.5f)
                        // maxZ is the zoom at which either axis reaches its largest centred size;
                        // with centerX 100 the width may reach 2*(100-7.5) = 185.
                        val maxZ = min((maxW / drawingWidth) / drawing.gaMatrix.width, (maxH / drawingHeight) / drawing.gaMatrix.height)
                        maxWidth = drawing.gaMatrix.width * maxZ
                        maxHeight = maxZ * drawing.gaMatrix.height

                        // Since drawingWidth*maxWidth equals width*maxZ, the shift is min(deltaZ,
                        // maxZ-1)*width/2: zooming 1.5 on width 100 moves left by 25 so the centre
                        // stays put; shrinking gives a negative shift.
                        l = drawing.gaMatrix.left - min(deltaZ * width / 2, ((drawingWidth * maxWidth - width) / 2))
                        t = drawing.gaMatrix.top - min(deltaZ * height / 2, ((drawingHeight * maxHeight - height) / 2))
                        maxLeft = Float.POSITIVE_INFINITY
                        maxTop = Float.POSITIVE_INFINITY
                    } else {
                        // With one finger or no baseline, the current bounds are re-sent
                        // unchanged, apart from the lower clamps.
                        maxLeft = Float.POSITIVE_INFINITY
                        maxTop = Float.POSITIVE_INFINITY
                        maxHeight = Float.POSITIVE_INFINITY
                        maxWidth = Float.POSITIVE_INFINITY
                    }
                }

                else -> {
                    // NONE is already excluded above; this only disables the limits for any other
                    // handle value.
                    maxLeft = Float.POSITIVE_INFINITY
                    maxTop = Float.POSITIVE_INFINITY
                    maxHeight = Float.POSITIVE_INFINITY
                    maxWidth = Float.POSITIVE_INFINITY
                }
            }

            // Each value is clamped as min(max(lower, value), upper), so the upper limit wins if
            // the two conflict; left and top never go below the 7.5 margin.
            val f = BoundsFactory(
                min(max(minW, newMWidth), maxWidth),
                min(max(minH, newMHeight), maxHeight),
                min(max(7.5f, l), maxLeft),
                min(max(7.5f, t), maxTop)
            )
            onTransform(f)
            return true
        }

        // Applies the drawing on every up or cancel, even if no move happened, then clears the
        // gesture so later moves are ignored.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            onApplySelectedDrawing()
            onHandleChanged(SelectionHandle.NONE)
            setStart(null)
            return true
        }

        // A pinch starts only when the second finger lands inside the drawing during a claimed
        // gesture on a resizable drawing; any other extra finger cancels the current handle.
        MotionEvent.ACTION_POINTER_DOWN -> {
            if (event.actionIndex == 1 && outer.contains(event.getX(1), event.getY(1)) && largeBoxOrSignature && startPoint != null) {
                onHandleChanged(SelectionHandle.SCALE_GESTURE)
                updateScale(PointF(event.getX(0), event.getY(0)).distance(PointF(event.getX(1), event.getY(1))))
                return true
            } else {
                onHandleChanged(SelectionHandle.NONE)
                updateScale(0f)
                return false
            }
        }

        // Lifting either finger ends the gesture; the remaining finger does not resume a
        // single-finger drag until a new down.
        MotionEvent.ACTION_POINTER_UP -> {
            onHandleChanged(SelectionHandle.NONE)
            updateScale(0f)
            return true
        }
    }

    // Other actions are not consumed.
    return false
}
