/*
 * Tracks a finger's press with its own pointer handler and lowers alpha to 0.6 while it lasts.
 */
package app.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput

/** Dims the element while a finger presses it; the touch stays with the element's own click handling. */
fun Modifier.pressEffect(): Modifier = composed {
    // Remembered per element through composed, so each use has its own press flag.
    var pressed by remember { mutableStateOf(false) }
    this
        .pointerInput(Unit) {
            awaitEachGesture {
                // Not requiring an unconsumed down lets the effect show even when a click handler
                // consumes it.
                awaitFirstDown(requireUnconsumed = false)
                pressed = true
                waitForUpOrCancellation()
                pressed = false
            }
        }
        .alpha(if (pressed) 0.6f else 1f)
}
