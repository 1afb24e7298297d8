/*
 * Clears the text selection and then the annotation selection in the held web view when invoked.
 */
package app.html.widget

import app.reader.bridge.ReaderBridge

/**
 * Clears the text and annotation selection
 */
internal class LoadPagesSuspend(
    private val webView: HtmlWebView
) : suspend () -> Unit {

    override suspend fun invoke() {
        ReaderBridge.clearTextSelection(webView)
        ReaderBridge.clearAnnotationSelection(webView)
    }
}
