/*
 * Hands the pages of an UpdatePages action to ReaderBridge.setAnnotations for the held web view.
 */
package app.html.widget

import app.htmlreader.PageAction
import app.reader.bridge.ReaderBridge

/**
 * Update set of stored annotations
 */
internal class UpdatePagesSuspend(
    private val webView: HtmlWebView,
    private val action: PageAction
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any other action type makes this cast throw ClassCastException.
        ReaderBridge.setAnnotations(webView,(action as PageAction.UpdatePages).pages)
    }
}
