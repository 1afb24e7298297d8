/*
 * Applies the url, offset, fileId and wordsUrl of a SaveWidgetPosition action to the web view,
 * then records the same values in readerState.
 */
package app.html.widget

import androidx.compose.runtime.MutableState
import app.htmlreader.PageAction
import app.reader.bridge.ReaderBridge

/**
 * Sets the position in the widget and stores it in the state
 */
internal class SaveWidgetPositionSuspend(
        private val webView: HtmlWebView,
        private val action: PageAction,
        private val readerState: MutableState<HtmlWidgetPosition?>
) : suspend () -> Unit {

    override suspend fun invoke() {
        action as PageAction.SaveWidgetPosition
        ReaderBridge.setUrl(webView,action.url, action.offset, action.fileId, action.wordsUrl)
        // Set only after setUrl returns; if setUrl throws, readerState keeps the previous
        // position.
        readerState.value = HtmlWidgetPosition(action.url, action.offset, action.fileId, action.wordsUrl)
    }
}
