package ui.common.sideeffect

import D1.WindowCompat
import D1.WindowInsetsCompat
import D1.WindowInsetsControllerCompat

import R.Composable
import R.DisposableEffect

import d.LocalActivity

@Composable
fun ImmersiveMode() {
    val activity = LocalActivity.current!!
    val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
    DisposableEffect(Unit) {
        with(insetsController) {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }

        onDispose {
            insetsController.show(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        }
    }
}
