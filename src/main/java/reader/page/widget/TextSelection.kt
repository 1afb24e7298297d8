/*
 * Lets the user drag the start and end handles of an existing word selection on a PDF page and
 * reports the new word range. The first and last selected word boxes are mapped to screen
 * coordinates through PageRectMapper, and a touch rectangle is built around each end. An empty
 * Canvas receives raw MotionEvents. A press inside a rectangle records which side is held, and
 * each move finds the word under the finger with findWordIndexAt and passes a contiguous sublist
 * of allWords to onSelected. Meanwhile the carriage offsets follow the finger until release or
 * cancel.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package reader.page.widget

import android.graphics.RectF
import android.view.MotionEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.annotation.state.PagePosition2
import app.mapping.PageRectMapper
import app.model2.PdfWord
import app.share.DensityUtils
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.Canvas
import androidx.compose.ui.input.pointer.pointerInteropFilter

/**
 * selectedWords must be elements of allWords, because their positions are found with indexOf. When
 * leftOffset or rightOffset is non-null, it replaces the handle position derived from the word
 * boxes; these are the values the two carriage callbacks report during a drag.
 */
@Composable
fun TextSelectionInteractor(
    modifier: Modifier = Modifier,
    allWords: List<PdfWord>,
    selectedWords: List<PdfWord>,
    pagePosition: PagePosition2,
    onSelectionInProgress: (inProgress: Boolean) -> Unit,
    onSelected: (words: List<PdfWord>) -> Unit,
    enabled: Boolean,
    leftOffset: Offset?,
    rightOffset: Offset?,
    onLeftCarriageOffsetChanged: (Offset?) -> Unit,
    onRightCarriageOffsetChanged: (Offset?) -> Unit
) {
    val leftRect: RectF?
    val rightRect: RectF?

    if (selectedWords.isNotEmpty()) {
        // Each selected word needs at least one box, since first() and last() throw on an empty
        // list.
        val first = selectedWords.first().boxList.first()
        val last = selectedWords.last().boxList.last()

        val mapper = PageRectMapper(pagePosition)
        // The left handle sits at the left edge of the first box, at the y of top + height.
        val lStartOffset = Offset(
            x = mapper.toScreenX(first.left),
            y = mapper.toScreenY(first.top + first.height)
        )
        // The right handle sits at the right edge (left + width) of the last box, at the same top
        // + height y.
        val lEndOffset = Offset(
            x = mapper.toScreenX(last.left + last.width),
            y = mapper.toScreenY(last.top + last.height)
        )

        // The touch area is sized by the word's height converted to screen length, so taller text
        // gets a taller handle.
        leftRect = createHandleRect(
            leftOffset ?: lStartOffset,
            mapper.toScreenLength(first.height)
        )

        rightRect = createHandleRect(
            rightOffset ?: lEndOffset,
            mapper.toScreenLength(last.height)
        )
    } else {
        leftRect = null
        rightRect = null
    }

    // Remembered across recompositions; null means no handle is being held.
    var selectionSide by remember {
        mutableStateOf<SelectionSide?>(null)
    }

    // Consumes the event while a selection handle is being dragged
    fun handleTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (enabled) {
                    if (leftRect != null && leftRect.contains(event.x, event.y)) {
                        selectionSide = SelectionSide.LEFT
                        onSelectionInProgress(true)
                    }
                    // This check runs after the left one, so when both rectangles contain the
                    // press, RIGHT wins.
                    if (rightRect != null && rightRect.contains(event.x, event.y)) {
                        selectionSide = SelectionSide.RIGHT
                        onSelectionInProgress(true)
                    }
                }
            }

            // Runs even when disabled. Clearing both overrides makes the handles fall back to the
            // word-box positions on the next composition.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onLeftCarriageOffsetChanged(null)
                onRightCarriageOffsetChanged(null)
                selectionSide = null
                onSelectionInProgress(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // Returns false so the move passes on to other handlers when there is no selection
                // to extend.
                if (selectedWords.isEmpty()) return false
                val currentXY = Offset(event.x, event.y)

                // For crossing selection sides: transition left to right and right to left
                selectionSide?.let { side ->
                    val startLeftIndex =
                        if (side == SelectionSide.LEFT) findWordIndexAt(
                            side,
                            currentXY.x,
                            currentXY.y,
                            pagePosition,
                            allWords
                        )
                        else allWords.indexOf(selectedWords.first())
                    val endRightIndex =
                        if (side == SelectionSide.RIGHT) findWordIndexAt(
                            side,
                            currentXY.x,
                            currentXY.y,
                            pagePosition,
                            allWords
                        )
                        else allWords.indexOf(selectedWords.last())

                    // If the finger is over no word, or a selected word is missing from allWords,
                    // the index is -1 and the selection stays as it was, though the handle still
                    // follows the finger below.
                    if (startLeftIndex >= 0 && endRightIndex >= 0) {
                        // for normal case (from left to right)
                        if (startLeftIndex <= endRightIndex) {
                            // For example, start 3 and end 7 give subList(3, 8), which is five
                            // words including both ends.
                            onSelected(allWords.subList(startLeftIndex, endRightIndex + 1))
                        } else {
                            // for crisscrossing direction
                            selectionSide = SelectionSide.values()[(side.ordinal + 1) % SelectionSide.values().size]
                            // The stored offsets are swapped, and the when below then overwrites
                            // the now-dragged side with the finger position.
                            onLeftCarriageOffsetChanged(rightOffset)
                            onRightCarriageOffsetChanged(leftOffset)
                            onSelected(allWords.subList(endRightIndex, startLeftIndex + 1))
                        }
                    }
                }
                when (selectionSide) {
                    SelectionSide.LEFT -> onLeftCarriageOffsetChanged(currentXY)
                    SelectionSide.RIGHT -> onRightCarriageOffsetChanged(currentXY)
                    null -> Unit
                }
            }
        }
        // Returning true consumes the event while a handle is held, so other gesture handlers do
        // not see it; a press outside both rectangles returns false.
        return selectionSide != null
    }

    // Draws nothing; it only provides a touch surface sized by the passed modifier.
    Canvas(
        modifier = modifier.pointerInteropFilter(onTouchEvent = ::handleTouchEvent),
        onDraw = { }
    )
}

/**
 * The screen point is converted to page coordinates, and the function returns the index of a word
 * with any box containing that point, bounds inclusive. LEFT scans forward and returns the
 * earliest match, while RIGHT scans backward and returns the latest, so overlapping boxes resolve
 * outward. It returns -1 when no box matches.
 */
private fun findWordIndexAt(
    side: SelectionSide,
    screenX: Float,
    screenY: Float,
    pagePosition: PagePosition2,
    words: List<PdfWord>
): Int {
    val mapper = PageRectMapper(pagePosition)
    val pageX = mapper.toPageX(screenX)
    val pageY = mapper.toPageY(screenY)

    if (side == SelectionSide.LEFT) {
        words.indices.forEach { i ->
            val word = words[i]
            for (box in word.boxList) {
                if (pageX in box.left..box.right && pageY in box.top..box.bottom) {
                    return i
                }
            }
        }
    }

    if (side == SelectionSide.RIGHT) {
        for (i in words.indices.reversed()) {
            val word = words[i]
            for (box in word.boxList) {
                if (pageX in box.left..box.right && pageY in box.top..box.bottom) {
                    return i
                }
            }
        }
    }

    return -1
}

/**
 * If dpToPx(32f) is 64 and wordHeight is 20, the result is a 64-square from x-32 to x+32 and from
 * y+10-32 to y+10+32, centred on the word's mid-height. Words at least that tall get a 64-wide
 * strip from y to y + wordHeight instead.
 */
private fun createHandleRect(offset: Offset, wordHeight: Float): RectF {
    val handleRectWidth = DensityUtils.dpToPx(32f)

    return if (wordHeight < handleRectWidth) {
        val handleRectRadius = handleRectWidth / 2
        val top = (offset.y + wordHeight / 2f - handleRectRadius)
        val bottom = (offset.y + wordHeight / 2f + handleRectRadius)
        RectF(
            offset.x - handleRectRadius,
            top,
            offset.x + handleRectRadius,
            bottom
        )
    } else {
        val halfWidth = handleRectWidth / 2
        RectF(
            offset.x - halfWidth,
            offset.y,
            offset.x + halfWidth,
            offset.y + wordHeight
        )
    }
}
