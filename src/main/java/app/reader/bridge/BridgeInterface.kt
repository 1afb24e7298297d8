/*
 * Turns calls from the reader's web page into events for one callback. Each method wraps its
 * arguments in a BridgeEvent, ReaderEvent or AnnotationUiState value, decoding any JSON string
 * first, and hands it to post, which logs it and forwards it to onEvent. A payload that fails to
 * decode is logged and dropped, or, for the nullable selection calls, posted as a null selection.
 * The log tag lives on JsInterface and is set through setLogTag.
 */
package app.reader.bridge

import android.util.Log
import kotlinx.serialization.decodeFromString
import android.webkit.JavascriptInterface
import model.JsAnnotation
import model.JsAnnotationSelected
import model.JsAnnotationSelectedUpdate
import model.JsTextSelection

/**
 * The object the reader page calls as `android.*` (added with `addJavascriptInterface(…, "android")`).
 * Each call becomes a [BridgeEvent] passed to [onEvent]; object payloads arrive as JSON.
 */
class BridgeInterface(private val onEvent: (BridgeEvent) -> Unit) {

    /**
     * WebView invokes JavascriptInterface methods on its own background thread, so onEvent runs on
     * that thread, not the main one.
     */
    @JavascriptInterface
    fun linkClicked(url: String) = post(BridgeEvent.LinkClicked(url))

    @JavascriptInterface
    fun externalLink(url: String) = post(BridgeEvent.ExternalLink(url))

    @JavascriptInterface
    fun offsetChanged(offset: Int) = post(BridgeEvent.OffsetChanged(offset))

    @JavascriptInterface
    fun annotationChanged(annotation: String) {
        decode<JsAnnotation>(annotation)?.let { post(BridgeEvent.AnnotationChanged(it)) }
    }

    /**
     * A null argument and a payload that fails to decode both post SelectionChanged with null.
     */
    @JavascriptInterface
    fun selectionChanged(selection: String?) =
        post(BridgeEvent.SelectionChanged(selection?.let { decode<JsAnnotationSelected>(it) }))

    @JavascriptInterface
    fun selectionUpdated(update: String) {
        decode<JsAnnotationSelectedUpdate>(update)?.let { post(BridgeEvent.SelectionUpdated(it)) }
    }

    @JavascriptInterface
    fun suggestionsRequested() = post(BridgeEvent.SuggestionsRequested)

    @JavascriptInterface
    fun fontSizeChanged(size: Int) = post(ReaderEvent.SaveFontSize(size))

    @JavascriptInterface
    fun toggleFullscreen() = post(ReaderEvent.ToggleFullscreen)

    @JavascriptInterface
    fun textSelected(selection: String?) =
        post(AnnotationUiState.ShowSelection(selection?.let { decode<JsTextSelection>(it) }))

    @JavascriptInterface
    fun selectionMoved(selection: String?) =
        post(AnnotationUiState.UpdateSelection(selection?.let { decode<JsTextSelection>(it) }))

    @JavascriptInterface
    fun selectionDragStarted() = post(AnnotationUiState.HideMenu)

    @JavascriptInterface
    fun selectionDragEnded() = post(AnnotationUiState.ShowMenu)

    @JavascriptInterface
    fun searchReady() = post(AnnotationUiState.SearchRequested)

    @JavascriptInterface
    fun pageLaidOut() = post(AnnotationUiState.ShowHighlights)

    private fun post(event: BridgeEvent) {
        Log.d(JsInterface.TAG, "event from page: $event")
        onEvent(event)
    }

    /**
     * The reified T lets decodeFromString pick T's serializer at each call site; any exception is
     * logged with the raw value and becomes null.
     */
    private inline fun <reified T> decode(value: String): T? = try {
        json.decodeFromString<T>(value)
    } catch (e: Exception) {
        Log.e(JsInterface.TAG, "BridgeInterface: cannot read $value", e)
        null
    }

    companion object {
        /**
         * Sets JsInterface.TAG, which post and decode read on each log call, so the tag changes
         * for every instance from then on.
         */
        fun setLogTag(tag: String) {
            JsInterface.TAG = tag
        }
    }
}
