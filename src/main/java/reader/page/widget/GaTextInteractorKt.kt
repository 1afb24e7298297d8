/*
 * A Compose widget that lets the user move, resize and edit a text annotation placed on a page. On
 * each touch-down, touchModeAt classifies the touch in view pixels. On each move, draggedBox turns
 * the total offset from the down point into a new page-space box, which is reported through
 * onBoxChanged. A tap that never crosses the movement threshold calls showKeyboard on release.
 * While isEditing, a BasicTextField is drawn over the box, and text edits are kept only if the
 * wrapped text still fits above a 15-unit bottom margin.
 */
package reader.page.widget

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.annotation.state.PagePosition2
import app.model2.Annotation2
import app.model2.Box2
import reader.page.geometry.MapperOrigin
import reader.page.geometry.PageRectMapper
import reader.page.geometry.gaTextFrame
import reader.page.geometry.measureTextHeight
import reader.page.geometry.toViewRect
import util.dpToPx
import app.share.DensityUtils.pxToDp
import app.share.DensityUtils.pxToSp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GATextInteractor(
    modifier: Modifier = Modifier,
    pagePosition: PagePosition2,
    gaText: Annotation2.GaText,
    isEditing: Boolean,
    showKeyboard: () -> Unit,
    onTextChanged: (String) -> Unit,
    onBoxChanged: (Box2) -> Unit,
) {
    val mapper = PageRectMapper(pagePosition, MapperOrigin.TOP_LEFT)
    var touchMode by remember { mutableStateOf(TouchMode.NONE) }
    var downPoint by remember { mutableStateOf<PointF?>(null) }
    // This is the annotation as it was when the gesture began. draggedBox adds the whole offset
    // since downPoint, so it must start from this snapshot and not from the boxes that
    // onBoxChanged feeds back, or each move would add the offset again.
    var currentGa by remember { mutableStateOf(gaText) }
    // While no gesture is running, follow the text handed in from outside.
    if (touchMode == TouchMode.NONE) {
        currentGa = gaText
    }
    // If an annotation with a different id arrives, the snapshot is replaced even while a gesture
    // is running.
    LaunchedEffect(gaText.id) {
        currentGa = gaText
    }
    Box(
        modifier = modifier.pointerInteropFilter { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning false while editing, or when the touch misses the box and its
                    // handles, lets the event reach the text field or whatever lies beneath.
                    // Returning true claims the gesture so that later moves come here.
                    if (!isEditing) {
                        downPoint = PointF(event.x, event.y)
                        val rect = toViewRect(gaText, mapper)
                        touchMode = touchModeAt(downPoint!!, rect)
                        if (touchMode != TouchMode.NONE) {
                            return@pointerInteropFilter true
                        }
                    }
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    val start = downPoint
                    if (start != null) {
                        // A drift of 6 px keeps TOUCH, so releasing still opens the keyboard. A
                        // drift of 11 px on either axis switches to MOVE. Drag modes never change
                        // here.
                        val moved = abs(start.x - event.x) > 10f || abs(start.y - event.y) > 10f
                        if (touchMode == TouchMode.TOUCH && moved) {
                            touchMode = TouchMode.MOVE
                        }
                        // In TOUCH or NONE mode draggedBox returns null, so nothing is reported
                        // until the threshold is crossed.
                        val box = draggedBox(currentGa, touchMode, start, PointF(event.x, event.y), mapper)
                        if (box != null) {
                            onBoxChanged(box)
                        }
                        true
                    } else {
                        false
                    }
                }
                // Only an unmoved TOUCH opens the keyboard. Resetting to NONE lets currentGa
                // follow gaText again on the next composition.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (touchMode == TouchMode.TOUCH) {
                        showKeyboard()
                    }
                    touchMode = TouchMode.NONE
                    downPoint = null
                    true
                }
                else -> false
            }
        }
    ) {
        if (isEditing) {
            // Space left on the page below the top of the box.
            val maxHeight = pagePosition.height - gaText.box.y - 15f
            val focusRequester = remember { FocusRequester() }
            // The selection survives configuration changes, and the cursor starts after the last
            // character.
            var textFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
                mutableStateOf(TextFieldValue(gaText.text, TextRange(gaText.text.length)))
            }
            CompositionLocalProvider(
                LocalTextSelectionColors provides TextSelectionColors(
                    handleColor = Color.Black,
                    backgroundColor = LocalTextSelectionColors.current.backgroundColor,
                )
            ) {
                // A change that only moves the selection is always accepted. A text change that
                // would make the wrapped height exceed maxHeight is dropped, so the field keeps
                // showing the previous value. The field is sized from the box width, scaled by
                // 1/mapper.scale about its top-left corner, and shifted to the view position of
                // the box's top-left corner.
                BasicTextField(
                    value = textFieldValue,
                    onValueChange = { value ->
                        if (value.text != gaText.text) {
                            // Only accept edits whose text still fits on the page.
                            if (measureTextHeight(value.text, gaText.fontSize, gaText.box.width) <= maxHeight) {
                                onTextChanged(value.text)
                                textFieldValue = value
                            }
                        } else {
                            textFieldValue = value
                        }
                    },
                    modifier = Modifier
                        .width(pxToDp(gaText.box.width).dp)
                        .gaTextFrame(
                            gaText,
                            textFieldValue,
                            mapper,
                            selectionCollapsed = textFieldValue.selection.start == textFieldValue.selection.end,
                        )
                        .graphicsLayer(
                            scaleX = 1f / mapper.scale,
                            scaleY = 1f / mapper.scale,
                            translationX = mapper.toViewX(gaText.box.x),
                            translationY = mapper.toViewY(gaText.box.y),
                            transformOrigin = TransformOrigin(0f, 0f),
                        )
                        .padding(horizontal = pxToDp(5f).dp)
                        .focusRequester(focusRequester),
                    textStyle = TextStyle.Default.copy(color = Color.Black, fontSize = pxToSp(gaText.fontSize).sp),
                    cursorBrush = SolidColor(Color.Black),
                )
            }
            // Focus is requested each time the editing branch enters composition.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}

// A handle within 12dp of the touch wins over a plain touch inside the box.
private fun touchModeAt(point: PointF, rect: RectF): TouchMode {
    var nearestDistance = Float.POSITIVE_INFINITY
    var nearestMode = TouchMode.NONE
    fun checkHandle(mode: TouchMode, handleX: Float, handleY: Float) {
        // The distance is the larger of the two axis gaps. A touch 5 px left of the left edge and
        // 8 px below its centre scores 8. Because the comparison is strict, a tie keeps DRAG_LEFT.
        val distance = max(abs(point.x - handleX), abs(point.y - handleY))
        if (distance < nearestDistance) {
            nearestMode = mode
            nearestDistance = distance
        }
    }
    checkHandle(TouchMode.DRAG_LEFT, rect.left, rect.centerY())
    checkHandle(TouchMode.DRAG_RIGHT, rect.right, rect.centerY())
    if (nearestDistance <= dpToPx(12)) {
        return nearestMode
    }
    // Handles are tested first, so a touch just inside an edge starts a resize rather than a
    // TOUCH.
    if (rect.contains(point.x, point.y)) {
        return TouchMode.TOUCH
    }
    return TouchMode.NONE
}

/**
 * The result is null for TOUCH and NONE, for a width of zero or less, or when the new height would
 * pass maxHeight. In those cases the caller reports nothing and the box stays at its last accepted
 * value.
 */
private fun draggedBox(
    gaText: Annotation2.GaText,
    touchMode: TouchMode,
    start: PointF,
    current: PointF,
    mapper: PageRectMapper,
): Box2? {
    // The view-pixel offsets are converted to page units so they can be added to the box.
    val dx = mapper.toPage(current.x - start.x)
    val dy = mapper.toPage(current.y - start.y)
    val maxHeight = mapper.pagePosition.height - gaText.box.y - 15f
    when (touchMode) {
        TouchMode.MOVE -> {
            // The box is kept 15 units from every page edge. For example, with page width 600, box
            // width 200, x 100 and dx 400, the raw value is 500 and it is clamped to 385.
            val x = min(max(15f, gaText.box.x + dx), mapper.pagePosition.width - gaText.box.width - 15f)
            val y = min(max(15f, gaText.box.y + dy), mapper.pagePosition.height - gaText.box.height - 15f)
            return gaText.box.copy(x = x, y = y)
        }
        TouchMode.DRAG_LEFT -> {
            // The right edge stays fixed. With right at 300, x at 100 and dx of -120, x is clamped
            // to 15 and the width becomes 285. The height is then re-measured for text wrapped at
            // that width.
            val x = max(15f, gaText.box.x + dx)
            val width = gaText.box.right - x
            val height = if (width > 0f) measureTextHeight(gaText.text, gaText.fontSize, width) else return null
            if (height <= maxHeight) {
                return gaText.box.copy(x = x, width = width, height = height)
            }
        }
        TouchMode.DRAG_RIGHT -> {
            val maxWidth = mapper.pagePosition.width - gaText.box.x - 15f
            // The right edge is capped at the page width minus 15. There is no lower bound, so
            // dragging left past the left edge gives a width of zero or less and returns null.
            val width = min(gaText.box.width + dx, maxWidth)
            val height = if (width > 0f) measureTextHeight(gaText.text, gaText.fontSize, width) else return null
            if (height <= maxHeight) {
                return gaText.box.copy(width = width, height = height)
            }
        }
        else -> {}
    }
    return null
}
