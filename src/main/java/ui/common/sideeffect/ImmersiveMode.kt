/*
 * Hides the status and navigation bars while this composable is in the composition and brings them
 * back when it leaves.
 */
package ui.common.sideeffect

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

import androidx.activity.compose.LocalActivity

@Composable
fun ImmersiveMode() {
    // This throws if the composition is not hosted by an activity.
    val activity = LocalActivity.current!!
    val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
    // With Unit as the key, the effect runs once on entry and is not repeated on recomposition.
    DisposableEffect(Unit) {
        with(insetsController) {
            // A swipe shows the bars briefly without leaving immersive mode.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }

        // On disposal the bars are shown again and the default behaviour is restored.
        onDispose {
            insetsController.show(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        }
    }
}
