package app.reader.bridge

import model.JsAnnotation
import model.JsAnnotationSelected
import model.JsAnnotationSelectedUpdate
import model.JsTextSelection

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

/** Events of the page's text selection and search marks. */
sealed class AnnotationUiState : BridgeEvent() {
    /** Text was selected; show the selection menu over it. */
    data class ShowSelection(val selection: JsTextSelection?) : AnnotationUiState()

    /** The selection moved (scrolling, handles). */
    data class UpdateSelection(val selection: JsTextSelection?) : AnnotationUiState()

    /** Hide the selection menu while the user drags the selection handles. */
    data object HideMenu : AnnotationUiState()

    /** Show the selection menu again. */
    data object ShowMenu : AnnotationUiState()

    /** The page is ready to show search hits. */
    data object SearchRequested : AnnotationUiState()

    /** The page has laid out its text; mark the current search hit. */
    data object ShowHighlights : AnnotationUiState()
}
