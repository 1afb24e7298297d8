/*
 * Hosts the reader's WebView (a PageStore) in Compose and feeds queued PageAction items into it.
 * HtmlWidget remembers three states: fullscreen, pageLoaded and the saveable reader position. The
 * factory builds the view once and hands those same state objects to the JavaScript interface and
 * both clients. Each update pass looks only at the first action, and only once the web view client
 * has set pageLoaded. It runs that action's work in the view's lifecycle scope and then reports it
 * through readerEventCompleted. Nothing is ever removed from actions here.
 */
package app.html.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import app.html.widget.ViewTreeLifecycleOwnerCompat as ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.htmlreader.PageAction
import app.reader.bridge.BridgeEvent
import app.reader.bridge.BridgeInterface
import app.reader.bridge.ReaderBridge
import java.io.InputStream
import kotlinx.coroutines.launch
import model.JsReaderState

// Assets served from the app package instead of being resolved through the uri resolver
internal val internalAssets = listOf("Lookup.css", "LookupScript.js")

/**
 * JavaScript is turned on deliberately because the bridge page and ReaderBridge calls depend on
 * it.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun HtmlWidget(
    modifier: Modifier =  Modifier,
    initialConfiguration: HtmlWidgetConfiguration,
    actions: List<PageAction> = emptyList(),
    readerEventCompleted: (PageAction) -> Unit,
    onJsStateLoaded: (JsReaderState) -> Unit,
    onJsEvent: (BridgeEvent) -> Unit,
    uriResolver: ((Uri) -> InputStream?)? = null,
) {
    // The view's context must be an Activity itself; any other context makes this cast throw
    // ClassCastException.
    val activity = LocalView.current.context as Activity
    val fullscreen = remember { mutableStateOf(false) }
    val pageLoaded = remember { mutableStateOf(false) }
    // The MutableState object itself is remembered. The JS interface, the web view client and each
    // update share it, so a write from any of them is seen by the others.
    var readerState = rememberSaveable { createReaderState() }
    // Compose re-runs update whenever a state read inside it changes. Because isPageLoaded reads
    // pageLoaded, setting it in onPageFinished triggers the first dispatch.
    AndroidView(
        factory = { context: Context ->
            createWebView(
                activity,
                pageLoaded,
                readerState,
                fullscreen,
                onJsEvent,
                onJsStateLoaded,
                initialConfiguration,
                uriResolver,
                context
            )
        },
        modifier = modifier,
        update = { webView ->
            handleReaderEvent(actions, pageLoaded, readerState, readerEventCompleted, onJsEvent, webView)
        }
    )
}

private fun createWebView(
    activity: Activity,
    pageLoaded: MutableState<Boolean>,
    readerState: MutableState<HtmlWidgetPosition?>,
    fullscreen: MutableState<Boolean>,
    onJsEvent: (BridgeEvent) -> Unit,
    onJsStateLoaded: (JsReaderState) -> Unit,
    initialConfiguration: HtmlWidgetConfiguration,
    uriResolver: ((Uri) -> InputStream?)?,
    context: Context
): PageStore {
    return PageStore(context).apply {
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        settings.javaScriptEnabled = true
        // Needed because the bridge page and the intercepted resources use file URLs.
        settings.allowFileAccess = true
        BridgeInterface.setLogTag("HtmlWidget")
        addJavascriptInterface(
            BridgeInterface { event ->
                if (event is BridgeEvent.OffsetChanged) {
                    val currentState = readReaderState(readerState)
                    writeReaderState(readerState, currentState?.copy(offset = event.offset))
                }
                // Every event, OffsetChanged included, is passed on to the caller.
                onJsEvent(event)
            },
            "android"
        )
        webChromeClient = HtmlChromeClient(
            fullscreen =  fullscreen,
            activity = activity
        )
        // Remote debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        webViewClient = HtmlWebViewClient(
            webView =  this,
            readerState = readerState,
            initialConfiguration = initialConfiguration,
            onJsStateLoaded = onJsStateLoaded,
            pageLoaded = pageLoaded,
            uriResolver = uriResolver,
        )
        // Loading starts as the view is created, and onPageFinished later flips pageLoaded.
        loadUrl("file:///android_asset/html_reader/bridge/index.html")
    }
}

private fun handleReaderEvent(
    actions: List<PageAction>,
    pageLoaded: MutableState<Boolean>,
    readerState: MutableState<HtmlWidgetPosition?>,
    readerEventCompleted: (PageAction) -> Unit,
    onJsEvent: (BridgeEvent) -> Unit,
    webView: PageStore
) {
    if(isPageLoaded(pageLoaded)) {
        // Only the first queued action is handled per pass; later ones wait for another update.
        val event = actions.firstOrNull()
        if(event != null) Log.d("HtmlWidget", "handle Reader event ${event}")
        // An action type not listed below that is not null is reported completed at once without
        // touching the page.
        when(event) {
            is PageAction.FetchDocument -> {
                webView.launchWithLifecycle(readerEventCompleted, event, FetchDocumentSuspend(webView, event, onJsEvent))
            }
            is PageAction.LoadPages -> {
                webView.launchWithLifecycle(readerEventCompleted, event, LoadPagesSuspend(webView))
            }
            is PageAction.UpdatePages -> {
                webView.launchWithLifecycle(readerEventCompleted, event, UpdatePagesSuspend(webView, event))
            }
            is PageAction.RemoveFile -> {
                webView.launchWithLifecycle(readerEventCompleted, event, RemoveFileSuspend(webView, event))
            }
            is PageAction.DeleteFile -> {
                webView.launchWithLifecycle(readerEventCompleted, event, DeleteFileSuspend(webView, event))
            }
            is PageAction.ClearPages -> {
                webView.launchWithLifecycle(readerEventCompleted, event, ClearPagesSuspend(webView))
            }
            is PageAction.SetMode -> {
                webView.launchWithLifecycle(readerEventCompleted, event) {
                    ReaderBridge.setMode(webView, event.mode)
                }
            }
            is PageAction.SaveWidgetPosition -> {
                webView.launchWithLifecycle(
                    readerEventCompleted,
                    event,
                    SaveWidgetPositionSuspend(webView, event, readerState)
                )
            }
            is PageAction.ReloadPages -> {
                webView.launchWithLifecycle(
                    readerEventCompleted,
                    event,
                    ReloadPagesSuspend(webView, event)
                )
            }
            is PageAction.SavePages -> {
                webView.launchWithLifecycle(
                    readerEventCompleted,
                    event,
                    SavePagesSuspend(webView, event)
                )
            }
            else -> if (event != null) readerEventCompleted(event)
        }
    }
}

/**
 * Completion is reported only after block returns normally. If block throws, the scope is
 * cancelled, or the view has no lifecycle owner, readerEventCompleted is never called.
 */
private fun PageStore.launchWithLifecycle(
    readerEventCompleted: (PageAction) -> Unit,
    action: PageAction,
    block: suspend () -> Unit
) {
    ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launch {
        block()
        readerEventCompleted(action)
    }
}

private fun createReaderState(): MutableState<HtmlWidgetPosition?> = mutableStateOf(null)
private fun isPageLoaded(pageLoaded: MutableState<Boolean>): Boolean = pageLoaded.value
/**
 * Internal so that HtmlWebViewClient can mark the page loaded after its bridge setup.
 */
internal fun updatePageLoaded(pageLoaded: MutableState<Boolean>, loaded: Boolean) {
    pageLoaded.value = loaded
}

/**
 * Reads the shared position. It is null until something has written a position into it.
 */
internal fun readReaderState(readerState: MutableState<HtmlWidgetPosition?>): HtmlWidgetPosition? =
    readerState.value

private fun writeReaderState(
    readerState: MutableState<HtmlWidgetPosition?>,
    position: HtmlWidgetPosition?
) {
    readerState.value = position
}
