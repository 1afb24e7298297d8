/*
 * Gathers into one value a page's annotation and attachment lists, its selected words, the states
 * of the glyph-area drawing, text, selection and multiselection controllers, and the search
 * results state.
 */
package reader.page.widget

import app.annotation.state.DrawingState
import app.annotation.state.GATextState
import app.annotation.state.GlyphAreaSelectionState
import app.annotation.state.MultiselectionState
import app.editor.SearchResultsState
import app.model2.PdfWord

/**
 * The data class equals compares all ten fields, with lists compared element by element.
 */
data class UpdateTriggeringState(
    val regularAnnotations: List<RegularAnnotation>,
    val gaAttachments: List<GlyphAreaAttachment>,
    val selectedGAAttachments: List<GlyphAreaAttachment>,
    val erasingCandidateAttachments: List<GlyphAreaAttachment>,
    val selectedWords: List<PdfWord>,
    val gaDrawingControllerState: DrawingState,
    val gaTextControllerState: GATextState,
    val gaDrawingSelectionControllerState: GlyphAreaSelectionState,
    val gaMultiSelectionControllerState: MultiselectionState,
    val searchResultsState: SearchResultsState
)
