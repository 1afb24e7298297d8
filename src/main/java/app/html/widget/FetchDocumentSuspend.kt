package app.html.widget

import app.htmlreader.PageAction
import app.reader.bridge.ReaderBridge
import app.reader.bridge.ReaderEvent
import model.JsAnnotationStub

/**
 * Add an annotation
 */
internal class FetchDocumentSuspend(
    private val webView: HtmlWebView,
    private val action: PageAction,
    private val onEvent: (event: ReaderEvent) -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Throws ClassCastException unless the action is AddAnnotation; afterwards uuid and style
        // are readable. A null bridge result sends no event.
        action as PageAction.AddAnnotation

        // create a new annotation
        val result = ReaderBridge.addAnnotation(webView,
            JsAnnotationStub(action.uuid, action.style.type, action.style.color))

        // was a new annotation created?
        if (result != null) {
            // callback with new annotation
            onEvent(ReaderEvent.AnnotationAdded(result))
        }
    }
}
