/*
 * Turns raw touch events over a page into a stream of Point operations (Start, Marker, Range) in
 * page coordinates, sent through onAddPathOperation. The composable keeps three remembered states:
 * the last clamped touch point, the last midpoint, and a flag for whether the previous event fell
 * outside the drawable area. For each event, handleTouch reads those states and passes
 * handleDragEvent their values plus setter lambdas. handleDragEvent clamps the touch, converts it
 * with PageRectMapper, and decides which operations to emit and which states to write back.
 */
package reader.page.widget

import android.graphics.PointF
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInteropFilter
import app.annotation.state.PagePosition2
import app.model2.Point
import app.model2.Point.Marker
import app.model2.Point.Range
import app.model2.Point.Start
import mapping.AnchorCorner
import mapping.PageRectMapper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GADrawingInteractor(
    modifier: Modifier = Modifier,
    pagePosition: PagePosition2,
    onAddPathOperation: (Point, Boolean) -> Unit,
) {
    // Last touch position in screen pixels, already clamped to the drawable area; null before the
    // first touch and after a finger lifts inside the area.
    val startPoint = remember { mutableStateOf<PointF?>(null) }
    // Screen-pixel midpoint of the last emitted segment; only whether it is null is read, which
    // chooses between a Marker and a Range.
    val endPoint = remember { mutableStateOf<PointF?>(null) }
    // Set from isOutOfBounds at the end of each handled event, so it tells whether the previous
    // event lay outside the drawable area.
    val isDragging = remember { mutableStateOf(false) }

    // Draws nothing; the Canvas only provides a full-size, clipped surface whose
    // pointerInteropFilter receives every MotionEvent.
    Canvas(
        modifier =
            modifier
                .fillMaxSize()
                .clipToBounds()
                .pointerInteropFilter { motionEvent ->
                    handleTouch(
                        pagePosition = pagePosition,
                        onAddPathOperation = onAddPathOperation,
                        startPoint = startPoint,
                        endPoint = endPoint,
                        isDragging = isDragging,
                        motionEvent = motionEvent,
                    )
                },
        onDraw = {},
    )
}

/**
 * These getters and setters only read or write the MutableState values, so handleTouch can pass
 * plain values in and write-back lambdas out.
 */
private fun getStartPoint(startPoint: MutableState<PointF?>) = startPoint.value

private fun getEndPoint(endPoint: MutableState<PointF?>) = endPoint.value

private fun isDragging(isDragging: MutableState<Boolean>) = isDragging.value

private fun updateStartPoint(startPoint: MutableState<PointF?>, value: PointF?) =
    setStartPoint(startPoint, value)

private fun updateEndPoint(endPoint: MutableState<PointF?>, value: PointF?) =
    setEndPoint(endPoint, value)

private fun updateDragging(isDragging: MutableState<Boolean>, value: Boolean) =
    setDragging(isDragging, value)

private fun setStartPoint(startPoint: MutableState<PointF?>, value: PointF?) {
    startPoint.value = value
}

private fun setEndPoint(endPoint: MutableState<PointF?>, value: PointF?) {
    endPoint.value = value
}

private fun setDragging(isDragging: MutableState<Boolean>, value: Boolean) {
    isDragging.value = value
}

/**
 * Reads the three states once per event, so handleDragEvent decides from the values as they were
 * before this event and changes them only through the callbacks.
 */
private fun handleTouch(
    pagePosition: PagePosition2,
    onAddPathOperation: (Point, Boolean) -> Unit,
    startPoint: MutableState<PointF?>,
    endPoint: MutableState<PointF?>,
    isDragging: MutableState<Boolean>,
    motionEvent: MotionEvent,
) = handleDragEvent(
    motionEvent = motionEvent,
    pagePosition = pagePosition,
    startPoint = getStartPoint(startPoint),
    endPoint = getEndPoint(endPoint),
    onStartPoint = { value -> updateStartPoint(startPoint, value) },
    onEndPoint = { value -> updateEndPoint(endPoint, value) },
    isDragging = isDragging(isDragging),
    onDragging = { value -> updateDragging(isDragging, value) },
    onAddPathOperation = onAddPathOperation,
)

private fun handleDragEvent(
    motionEvent: MotionEvent,
    pagePosition: PagePosition2,
    startPoint: PointF?,
    endPoint: PointF?,
    onStartPoint: (PointF?) -> Unit,
    onEndPoint: (PointF?) -> Unit,
    isDragging: Boolean,
    onDragging: (Boolean) -> Unit,
    onAddPathOperation: (Point, Boolean) -> Unit,
): Boolean {
    val pageRectMapper = PageRectMapper(pagePosition, AnchorCorner.TOP_LEFT)

    // Drawable area: the page on screen, inset by a small margin on each side
    val left = pagePosition.scrollX.toFloat() + 7.5f
    // Example: scrollX 0, widthPixels 1000 and zoom 1.5 give left 7.5 and right 1492.5; the
    // vertical inset is 15 instead of 7.5.
    val right = pagePosition.scrollX.toFloat() + pagePosition.widthPixels.toFloat() * pagePosition.zoom - 7.5f
    val top = pagePosition.scrollY.toFloat() + 15f
    val bottom = pagePosition.scrollY.toFloat() + pagePosition.heightPixels.toFloat() * pagePosition.zoom - 15f

    // Tested on the raw coordinates before clamping, so a touch at x 1500 in the example above
    // counts as outside.
    val isOutOfBounds = motionEvent.x !in left..right || motionEvent.y !in top..bottom

    // Clamping keeps every emitted coordinate inside the area, so x 1500 becomes 1492.5 before
    // conversion to page space.
    val safeX = max(left, min(motionEvent.x, right))
    val safeY = max(top, min(motionEvent.y, bottom))

    val targetX = pageRectMapper.toPageX(safeX)
    val targetY = pageRectMapper.toPageY(safeY)

    // Other actions, such as secondary pointers, emit nothing but still update the out-of-bounds
    // flag.
    when (motionEvent.action) {
        // A down outside the area emits nothing but still records the clamped point, so later
        // moves have a start.
        MotionEvent.ACTION_DOWN -> {
            if (!isOutOfBounds) {
                onAddPathOperation(Start(targetX, targetY), false)
            }
            onStartPoint(PointF(safeX, safeY))
        }

        MotionEvent.ACTION_MOVE -> {
            if (startPoint != null) {
                val startPx = pageRectMapper.toPageX(startPoint.x)
                val startPy = pageRectMapper.toPageY(startPoint.y)

                when {
                    // Leaving the area emits a Marker at the clamped edge point with the flag set
                    // to true.
                    isOutOfBounds && !isDragging -> {
                        onAddPathOperation(Marker(targetX, targetY), true)
                    }

                    // Re-entering restarts the path at the previous, edge-clamped point and marks
                    // the current one; setting endPoint makes the next in-area move emit a Range.
                    !isOutOfBounds && isDragging -> {
                        onAddPathOperation(Start(startPx, startPy), false)
                        onAddPathOperation(Marker(targetX, targetY), false)
                        val midPx = (startPoint.x + safeX) / 2f
                        val midPy = (startPoint.y + safeY) / 2f

                        onEndPoint(PointF(midPx, midPy))
                    }

                    // Staying outside emits nothing, but startPoint still follows the clamped
                    // position below.
                    isOutOfBounds && isDragging -> {
                    }

                    else -> {
                        // Moves of 4 pixels or less on both axes return early without updating
                        // startPoint or the flag, so small steps add up: from (100,100), a move to
                        // (103,102) is ignored, and a later move to (106,100) emits at midpoint
                        // (103,100).
                        val deltaX = abs(safeX - startPoint.x)
                        val deltaY = abs(safeY - startPoint.y)
                        if (deltaX > 4 || deltaY > 4) {
                            val midX = (startPoint.x + safeX) / 2f
                            val midY = (startPoint.y + safeY) / 2f
                            val midPx = pageRectMapper.toPageX(midX)
                            val midPy = pageRectMapper.toPageY(midY)

                            if (endPoint == null) {
                                onAddPathOperation(Marker(midPx, midPy), false)
                            } else {
                                // The Range runs from the previous touch to the midpoint, both in
                                // page coordinates; the first segment after a reset is a Marker
                                // because endPoint is still null.
                                onAddPathOperation(Range(startPx, startPy, midPx, midPy), false)
                            }

                            onEndPoint(PointF(midX, midY))
                        } else {
                            return true
                        }
                    }
                }
            } else {
                // A move with no recorded start begins a path at the current clamped point, even
                // when the touch is outside the area.
                onAddPathOperation(Start(targetX, targetY), false)
            }
            onStartPoint(PointF(safeX, safeY))
        }

        // Lifting outside the area keeps both points, so they carry over into the next gesture.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            if (!isOutOfBounds) {
                onAddPathOperation(Marker(targetX, targetY), true)
                onStartPoint(null)
                onEndPoint(null)
            }
        }
    }

    // Every path except the small-move return ends here; returning true consumes the event.
    onDragging(isOutOfBounds)
    return true
}
