package app.reader.web

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import overlay.NavigationOverlay
import ui.common.sideeffect.ImmersiveMode

/**
 * A media file of a version (a video) shown full screen from its [url] in a web view, with the
 * close button over it.
 */
@Composable
fun WebViewScreen(
    modifier: Modifier,
    navController: NavController,
    url: String,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> createMediaWebView(context, url) },
            onRelease = { webView -> webView.destroy() },
        )
        NavigationOverlay(navController)
    }
    ImmersiveMode()
}

@SuppressLint("SetJavaScriptEnabled")
private fun createMediaWebView(context: Context, url: String): WebView =
    WebView(context).apply {
        setBackgroundColor(android.graphics.Color.BLACK)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
        loadUrl(url)
    }
