/*
 * Passes the pages of a SavePages action to ReaderBridge.markRanges for the held web view.
 */
package app.html.widget

import app.htmlreader.PageAction
import app.reader.bridge.ReaderBridge

/**
 * Marks the ranges of the printed pages
 */
internal class SavePagesSuspend(
    private val webView: HtmlWebView,
    private val action: PageAction
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Other action types throw ClassCastException here.
        action as PageAction.SavePages
        ReaderBridge.markRanges(webView,action.pages)
    }
}
