/*
 * Compose helpers for back presses, lifecycle events, a circular icon shadow, spacing in dp and
 * mirroring in right-to-left layouts.
 */
package app.ui.util

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.share.spacing

@Composable
fun BackPressHandler(onBack: () -> Unit) {
    BackHandler(onBack = onBack)
}

@Composable
fun OnLifecycleEvent(onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit) {
    // Holding the latest onEvent lets the observer call it without being re-registered on each
    // recomposition.
    val currentOnEvent = rememberUpdatedState(onEvent)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: a new owner removes the old observer and adds one to the new lifecycle,
    // and leaving composition removes it.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { owner, event -> currentOnEvent.value(owner, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * clip = false keeps the content from being cut to the circle.
 */
fun Modifier.iconShadow(): Modifier = shadow(elevation = 2.dp, shape = CircleShape, clip = false)

@Composable
fun responsiveDp(count: Int): Dp = spacing(count)

fun Modifier.autoMirrored(): Modifier = composed {
    // Flips the element horizontally only in right-to-left layouts.
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) scale(scaleX = -1f, scaleY = 1f) else this
}
