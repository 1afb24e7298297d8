package app.reader.bridge

import model.JsAnnotation
import model.JsAnnotationSelected
import model.JsAnnotationSelectedUpdate

/** Events the reader page sends through [BridgeInterface]. */
sealed class BridgeEvent {
    /** A link inside the document was tapped. */
    data class LinkClicked(val url: String) : BridgeEvent()

    /** A link to a resource outside the document's pages (media, PDF) was tapped. */
    data class ExternalLink(val url: String) : BridgeEvent()

    /** The reading position in the current page changed. */
    data class OffsetChanged(val offset: Int) : BridgeEvent()

    /** An annotation was tapped or changed on the page. */
    data class AnnotationChanged(val annotation: JsAnnotation) : BridgeEvent()

    /** The user selected text (null: the selection was cleared). */
    data class SelectionChanged(val selection: JsAnnotationSelected?) : BridgeEvent()

    /** The user moved the handles of a selected annotation. */
    data class SelectionUpdated(val update: JsAnnotationSelectedUpdate) : BridgeEvent()

    /** The page asks for the annotations to show on it. */
    data object SuggestionsRequested : BridgeEvent()
}

/** Events that concern the reader screen rather than the page's content. */
sealed class ReaderEvent : BridgeEvent() {
    /** `Reader.addAnnotation` created [annotation]. */
    data class AnnotationAdded(val annotation: JsAnnotation) : ReaderEvent()

    /** The user changed the font size on the page (pinch). */
    data class SaveFontSize(val size: Int) : ReaderEvent()

    /** The user tapped the page to show or hide the reader's bars. */
    data object ToggleFullscreen : ReaderEvent()
}
