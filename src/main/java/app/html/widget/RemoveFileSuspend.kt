/*
 * Calls ReaderBridge.removeAnnotation with the uuid of a RemoveAnnotation action when invoked.
 */
package app.html.widget

import app.htmlreader.PageAction
import app.reader.bridge.ReaderBridge

/**
 * Remove an annotation
 */
internal class RemoveFileSuspend(
    private val webView: HtmlWebView,
    private val action: PageAction
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any other action type makes this cast throw ClassCastException.
        ReaderBridge.removeAnnotation(webView, (action as PageAction.RemoveAnnotation).uuid)
    }
}
