/*
 * Lays a touch layer over a page that either draws a new rectangular selection or drags the
 * existing one. A down with no selectionBox starts SELECT mode. A down inside selectionBox, mapped
 * to view coordinates through PageRectMapper, starts MOVE mode. Moves then either update the
 * rubber-band rectangle drawn on the Canvas or report the offset from the down point. Up or cancel
 * hands over the final rectangle through onSelect, or a last offset followed by onApply.
 * startPoint, mode and selectionRect survive recomposition and are shared by the touch handler and
 * the drawing.
 */
package reader.page.widget

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import app.share.DensityUtils
import mapping.PageAnchor
import mapping.PageRectMapper
import reader.page.geometry.toViewRect
import app.model2.Box2 as Box
import position.PagePosition

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun drawMultiSelection(
    modifier: Modifier = Modifier,
    pagePosition: PagePosition,
    selectionBox: Box?,
    onSelect: (RectF) -> Unit,
    onMove: (Offset) -> Unit,
    onApply: () -> Unit
) {
    // Rebuilt on each composition from the current pagePosition, so the hit test on a down uses
    // the page's present placement.
    val pageRectMapper = PageRectMapper(pagePosition, PageAnchor.TOP_LEFT)
    var startPoint by remember { mutableStateOf<PointF?>(null) }
    // Fixed at the down event, so one gesture cannot switch between selecting and moving.
    var mode by remember { mutableStateOf<SelectionMode?>(null) }
    // Only the live preview while dragging in SELECT mode; the committed selection arrives from
    // the caller as selectionBox.
    var selectionRect by remember { mutableStateOf<RectF?>(null) }
    val selectionColor = MaterialTheme.colorScheme.primary

    var decoratedModifier: Modifier = modifier
    decoratedModifier = decoratedModifier.pointerInteropFilter(onTouchEvent = { event ->

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (selectionBox == null) {
                    mode = SelectionMode.SELECT
                    startPoint = PointF(event.x, event.y)
                    return@pointerInteropFilter true
                } else if (pageRectMapper.toViewRect(selectionBox).contains(event.x, event.y)) {
                    mode = SelectionMode.MOVE
                    startPoint = PointF(event.x, event.y)
                    return@pointerInteropFilter true
                }

            }

            MotionEvent.ACTION_MOVE -> {
                // A move with no recorded start point is not claimed.
                val sp = startPoint ?: return@pointerInteropFilter false
                val cp = PointF(event.x, event.y)

                when (mode) {
                    SelectionMode.SELECT -> {
                        // Normalised so a drag in any direction gives a positive size. For
                        // example, start (100,50) and current (60,80) give RectF(60,50,100,80).
                        selectionRect = RectF(
                            minOf(sp.x, cp.x),
                            minOf(sp.y, cp.y),
                            maxOf(sp.x, cp.x),
                            maxOf(sp.y, cp.y),
                        )
                        return@pointerInteropFilter true
                    }

                    SelectionMode.MOVE -> {
                        // Measured from the down point, not from the previous move, so every
                        // report is the total displacement. For example, a down at (10,10)
                        // followed by moves to (15,12) and (20,20) reports (5,2) and then (10,10).
                        val d = Offset(cp.x - sp.x, cp.y - sp.y)
                        onMove(d)
                        return@pointerInteropFilter true
                    }

                    null -> return@pointerInteropFilter false
                }

            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val sp = startPoint
                if (sp != null) {
                    when (mode) {
                        SelectionMode.SELECT -> {
                            val cp = PointF(event.x, event.y)

                            val rect = RectF(
                                minOf(sp.x, cp.x),
                                minOf(sp.y, cp.y),
                                maxOf(sp.x, cp.x),
                                maxOf(sp.y, cp.y),
                            )
                            // A tap without dragging gives zero width or height, which isEmpty
                            // treats as empty, so onSelect is not called.
                            if (!rect.isEmpty) {
                                onSelect(rect)
                            }

                            // Clearing all three values removes the preview outline and makes
                            // later moves return false until the next down.
                            selectionRect = null
                            mode = null
                            startPoint = null
                            return@pointerInteropFilter true
                        }

                        SelectionMode.MOVE -> {
                            val cp = PointF(event.x, event.y)
                            // The final total offset is reported before onApply, on cancel as well
                            // as on up, so the caller commits the position it last received.
                            onMove(Offset(cp.x - sp.x, cp.y - sp.y))
                            onApply()
                            // With startPoint cleared, later moves stop at the null check.
                            startPoint = null
                            return@pointerInteropFilter true
                        }

                        null -> Unit
                    }
                }
            }
        }
        return@pointerInteropFilter false
    })

    // The Canvas both carries the touch filter and draws the preview outline, a 1 dp stroke
    // converted to pixels.
    Canvas(modifier = decoratedModifier) {
        selectionRect?.let { rect ->
            drawRect(
                color = selectionColor,
                topLeft = Offset(rect.left, rect.top),
                size = Size(rect.width(), rect.height()),
                style = Stroke(DensityUtils.dpToPx(1f))
            )
        }
    }
}
