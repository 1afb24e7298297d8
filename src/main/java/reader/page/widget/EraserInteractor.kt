/*
 * Covers its area with an empty box whose raw touch events become eraser positions. Each down or
 * move reports the pointer's view coordinates to onEraserMove, and every event is claimed.
 */
package reader.page.widget

import android.graphics.PointF
import android.view.MotionEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun drawEraser(
    modifier: Modifier = Modifier,
    onEraserMove: (PointF) -> Unit
) {
    var decoratedModifier: Modifier = modifier
    decoratedModifier = decoratedModifier.pointerInteropFilter(onTouchEvent = { event ->
        return@pointerInteropFilter handleEraserEvent(onEraserMove, event)
    })

    // The box has no content. It only carries the touch filter over whatever area the caller's
    // modifier gives it.
    Box(
        modifier = decoratedModifier,
        contentAlignment = Alignment.Center
    ) {}
}

// Reports the touch position on down and move; every event is consumed.
private fun handleEraserEvent(
    onEraserMove: (PointF) -> Unit,
    event: MotionEvent,
): Boolean {
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN,
        MotionEvent.ACTION_MOVE -> {
            onEraserMove(PointF(event.x, event.y))
            return true
        }
    }
    return true
}
