package lookup.ui.common

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

/** Keeps [listener] on the window's focus changes while the caller is in the composition; removes it when it leaves. */
@Composable
fun WindowFocusListenerEffect(listener: ViewTreeObserver.OnWindowFocusChangeListener) {
    val view = LocalView.current
    DisposableEffect(view, listener) {
        view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        onDispose { view.viewTreeObserver.removeOnWindowFocusChangeListener(listener) }
    }
}
