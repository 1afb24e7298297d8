/*
 * Clears both selections, then sets the font size from a SetFontSize action in the held web view.
 */
package app.html.widget

import app.htmlreader.PageAction
import app.reader.bridge.ReaderBridge

/**
 * Clears the selections and applies the font size
 */
internal class ReloadPagesSuspend(
    private val webView: HtmlWebView,
    private val action: PageAction
) : suspend () -> Unit {

    override suspend fun invoke() {
        ReaderBridge.clearTextSelection(webView)
        ReaderBridge.clearAnnotationSelection(webView)
        // Other action types throw ClassCastException here, after both clears have already run.
        ReaderBridge.setFontSize(webView, (action as PageAction.SetFontSize).fontSize)
    }
}
