/*
 * Runs ReaderBridge.clearMarkedRanges on the held web view as a no-argument suspend function.
 */
package app.html.widget

import app.reader.bridge.ReaderBridge

/**
 * Clears the marked page ranges
 */
internal class ClearPagesSuspend(
    private val webView: HtmlWebView
) : suspend () -> Unit {

    override suspend fun invoke() {
        ReaderBridge.clearMarkedRanges(webView)
    }
}
