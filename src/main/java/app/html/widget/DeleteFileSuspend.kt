/*
 * Calls ReaderBridge.editAnnotation with the setup of an EditAnnotation action, as a no-argument
 * suspend function.
 */
package app.html.widget

import app.htmlreader.PageAction
import app.reader.bridge.ReaderBridge

/**
 * Edit an annotation
 */
internal class DeleteFileSuspend(
    private val webView: HtmlWebView,
    private val action: PageAction
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any other action type makes this cast throw ClassCastException.
        ReaderBridge.editAnnotation(webView, (action as PageAction.EditAnnotation).setup)
    }
}
