/*
 * Drives the reader bridge once the bridge page has loaded, and serves file-scheme resources to
 * the WebView. onPageFinished runs a fixed sequence in the view's lifecycle scope: initialize the
 * bridge, configure it with the "android" interface name and the configured offset, pass the
 * JavaScript state to the caller, mark the page loaded, then restore any stored position.
 * shouldInterceptRequest answers file URLs from bundled assets or from uriResolver. Each answer is
 * a fully buffered response. It falls back to default loading when there is no resolver, no stream
 * or no memory.
 */
package app.html.widget

import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.html.widget.ViewTreeLifecycleOwnerCompat as ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.html.widget.MimeTypes as AppFileStorage
import app.reader.bridge.ReaderBridge
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.launch
import model.JsReaderState

internal class HtmlWebViewClient(
    private val webView: PageStore,
    private val readerState: MutableState<HtmlWidgetPosition?>,
    private val initialConfiguration: HtmlWidgetConfiguration,
    private val onJsStateLoaded: (JsReaderState) -> Unit,
    private val pageLoaded: MutableState<Boolean>,
    private val uriResolver: ((Uri) -> InputStream?)? = null,
): WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        Log.d("HtmlWidget", "onPageFinished: $url (${readReaderState(readerState)})")
        // If the view has no lifecycle owner, nothing runs and pageLoaded stays false, so
        // handleReaderEvent never dispatches actions.
        ViewTreeLifecycleOwner.get(webView)?.lifecycleScope?.launch {
            ReaderBridge.initialize(view)
            ReaderBridge.configure(view, "android", initialConfiguration.offset)
            val state = ReaderBridge.readState(view)
            state?.let { onJsStateLoaded(it) }
            // Set only after initialize and configure, so actions dispatched once the flag is true
            // reach a configured bridge.
            updatePageLoaded(pageLoaded, true)
            // Nothing is restored while no position has been stored, for example on the first
            // load.
            readReaderState(readerState)?.let { position ->
                ReaderBridge.restorePosition(
                    view,
                    position.location,
                    position.offset,
                    position.anchor,
                    position.selection
                )
            }
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        Log.d("HtmlWidget", "shouldInterceptRequest: ${request.url}")
        uriResolver?.let { resolver ->
            request.url?.toString()?.let { uri ->
                if(URLUtil.isFileUrl(uri)) {
                    val u = Uri.parse(uri)
                    val inputStream = if(internalAssets.contains(u.lastPathSegment)) {
                        view.context.assets.open("html_reader/internal/${u.lastPathSegment}")
                    } else {
                        resolver(u)
                    }
                    // The whole stream is read into memory. A null stream skips the response, and
                    // an OutOfMemoryError is logged; both end in the default handling below.
                    try {
                        inputStream?.let { iStream ->
                            iStream.readBytes()?.let { iBytes ->
                                val mimeType = AppFileStorage.getMimeType(u)
                                // The encoding is null and the MIME type comes from the URL alone.
                                return WebResourceResponse(
                                    mimeType,
                                    null,
                                    ByteArrayInputStream(iBytes)
                                )
                            }
                        }
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

}
