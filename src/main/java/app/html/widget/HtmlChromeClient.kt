/*
 * Switches the host activity into and out of fullscreen when page content asks to show a custom
 * view. onShowCustomView lays the view over the window's decor view and hides the system bars.
 * onHideCustomView undoes each of those steps. Both set the shared fullscreen flag for Compose.
 * customView holds the attached view between the two callbacks. Console messages are written to
 * the log.
 */
package app.html.widget

import android.app.Activity
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

internal class HtmlChromeClient(
    private val fullscreen: MutableState<Boolean>,
    private val activity: Activity
) : WebChromeClient() {
    private var customView: View? = null

    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        Log.d("HtmlWidget", "onConsoleMessage: ${message.message()}")
        // Returning false lets WebView's default console handling run as well as the log line.
        return false
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        fullscreen.value = true
        // When a view is already attached, the new request ends in onHideCustomView. That removes
        // the current view and sets the flag back to false, so the new view is never added.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        (activity.window.decorView as FrameLayout).addView(
            customView,
            FrameLayout.LayoutParams(-1, -1)
        )
        enterFullscreen()
    }

    private fun enterFullscreen() {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView
        ).also {
            it.hide(WindowInsetsCompat.Type.systemBars())
            // The hidden bars can be brought back briefly with a swipe.
            it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        fullscreen.value = false
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
        exitFullscreen()
    }

    private fun exitFullscreen() {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView
        ).show(WindowInsetsCompat.Type.systemBars())
    }
}
