package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.annotation.model.SelectedAnnotation
import app.annotation.state.AnnotationDrawingController
import app.annotation.state.AnnotationEraserController
import app.annotation.state.DrawingState
import app.annotation.state.EraserState
import app.annotation.state.InkPresenter
import app.annotation.state.PdfSelectionController
import app.annotation.state.TextAnnotationController
import app.datastore.GAPreferences
import app.editor.BookmarkDialogState
import app.editor.EditMode
import app.editor.EditorModeController
import app.editor.EditorState
import app.editor.EditorViewModel
import app.editor.HistoryController
import app.editor.PlaybackController
import app.editor.PlaybackState
import app.editor.SearchNavigator
import app.editor.SearchResultsState
import app.editor.editorState
import app.model2.Annotation2
import app.model2.Document3
import app.model2.DocumentFormat
import app.reader.model.PdfPageViewModel
import app.reader.model.clearSelection as clearPageSelection
import kotlinx.coroutines.flow.StateFlow

/*
 * The PDF reader screen's names (app/reader/PdfReaderScreenKt and its parts) for the reader's
 * controllers, which app.editor and app.annotation.state hold under their own names.
 */

/** The publication format, as the screen names it. */
internal typealias DocumentType = app.domain.model.DocumentType

// ---- The annotation tools' state (EditorModeController) ----

/** The tool chosen, as the screen's [EditorState]; setting it switches the edit mode. */
var EditorModeController.state: EditorState
    get() = mode.editorState
    set(value) = setMode(value.mode)

/** Back to reading, with no tool open. */
fun EditorModeController.reset() = setMode(EditMode.DefaultMode)

/** Done with the tool: back to the tools (or to reading). */
fun EditorModeController.finish() {
    dismissMode()
}

/** Closes the tool or the tools when one is open; false when reading, which back then leaves. */
fun EditorModeController.isDirty(): Boolean = dismissMode()

/** The brush's colour, thickness and opacity. */
val EditorModeController.brushSettings: StateFlow<GAPreferences> get() = uiState

fun EditorModeController.setBrushColor(color: Int) = setPenColor(color)

fun EditorModeController.setBrushOpacity(opacity: Int) = setPenOpacity(opacity)

fun EditorModeController.setBrushThickness(thickness: Int) = setPenWidth(thickness)

val GAPreferences.color: Int get() = brushColor

val GAPreferences.thickness: Int get() = brushThickness

val GAPreferences.opacity: Int get() = brushOpacity

// ---- Drawing history (HistoryController) ----

/** A line was added to the drawing ([lineAdded]): the drawing as it stands becomes an undo step. */
fun HistoryController.record(lineAdded: Boolean) {
    if (lineAdded) history.currentState?.let(::pushState)
}

/** Starts a new drawing with the brush's settings: the history starts over. */
fun HistoryController.startDrawing(color: Int, thickness: Int, opacity: Int) {
    clearHistory()
    pushState(DrawingState(thickness = thickness, opacity = opacity, color = color))
}

fun HistoryController.clear() = clearHistory()

// ---- Audio attachments (PlaybackController) ----

val PlaybackController.state: PlaybackState get() = getState()

fun PlaybackController.playPause() = togglePause()

/** Stops the playback and hides the player. */
fun PlaybackController.close() = release()

// ---- Bookmarks (EditorViewModel) ----

val EditorViewModel.dialogState: BookmarkDialogState get() = getEditorState()

fun EditorViewModel.dismissDialog() = dismissEditor()

/** Bookmarks the page shown, with the note [text] (none when null). */
fun EditorViewModel.addBookmark(text: String?) = saveNote(text.orEmpty())

/** Changes the note of the page's bookmark ([text] null or blank removes it). */
fun EditorViewModel.updateBookmark(text: String?) = commitEdit(text)

fun EditorViewModel.removeBookmark() = deleteBookmark()

/** Opens the bookmark's note to edit it. */
fun EditorViewModel.editBookmark() = loadEditor()

// ---- Search-result navigation (SearchNavigator) ----

fun SearchNavigator.navigateBack() = selectPrevious()

fun SearchNavigator.navigateForward() = selectNext()

/** Leaves the search-result navigation. */
fun SearchNavigator.close() {
    consumeNavigationRequest()
    clearNavigationEvent()
}

/** Forgets the search. */
fun SearchNavigator.clear() = resetSearch()

/** The search-result navigation's state, as the top bar reads it. */
fun State<*>.readPageState(): SearchResultsState = value as SearchResultsState

/** The search-result navigation is shown. */
val SearchResultsState.isActive: Boolean get() = isEnabled

fun SearchResultsState.isEnabled(): Boolean = isEnabled

val SearchResultsState.targets get() = searchResults

/** The search result to scroll to, null once there. */
val SearchResultsState.currentTarget get() = navigationEvent

/** The search-result navigation's moves between pages, as they start and settle. */
class ReaderLifecycleController(private val viewModel: ReaderViewModel) {
    /** The page of the search result is shown: the move is done. */
    fun onPageBecomesSettled() = viewModel.linkNavigator.clearNavigationEvent()

    /** No search results are left in this version: the navigation closes. */
    fun onSearchResultsEmptied() = viewModel.linkNavigator.close()

    /** Back was pressed: a pending move is dropped. */
    fun stop() = viewModel.linkNavigator.clearNavigationEvent()

    /** Whether back closes the search-result navigation (true) rather than the reader. */
    fun isFinishing(): Boolean = viewModel.linkNavigator.consumeNavigationRequest()
}

// ---- The page's annotations (PdfPageViewModel) ----

/** The drawing or text box selected on the page, null when none is. */
val PdfPageViewModel.selectedAnnotation: SelectedAnnotation?
    get() = when (val item = activeItem) {
        is Annotation2.GaDrawing -> SelectedAnnotation.Drawing(item)
        is Annotation2.GaText -> SelectedAnnotation.Text(item)
        else -> null
    }

/** The page's annotations. */
val PdfPageViewModel.annotations: StateFlow<List<Annotation2>> get() = highlightHandler.annotations

/** The brush: the selected drawing's settings. */
val PdfPageViewModel.brushTool: AnnotationDrawingController get() = linkHandler

/** The text tool: the selected text box's settings. */
val PdfPageViewModel.textTool: TextAnnotationController get() = formHandler

/** The eraser's pending deletions, which cancel takes back. */
val PdfPageViewModel.draftManager: AnnotationEraserController get() = signatureHandler

/** The drawing being drawn. */
val PdfPageViewModel.annotationStore: InkPresenter get() = annotationHandler

/** The select tool's selection. */
val PdfPageViewModel.selectionManager: PdfSelectionController get() = inkHandler

/** Deletes all of the page's graphic annotations. */
fun PdfPageViewModel.deleteAll() = signatureHandler.clearAllAsync()

/** Drops the drawing's selection (back leaves the page). */
fun AnnotationDrawingController.reset() {
    clearSelection()
}

/** Saves the selected drawing with the settings chosen. */
fun AnnotationDrawingController.finish() = saveSelected()

/** Deletes the selected drawing. */
fun AnnotationDrawingController.delete() = deleteSelected()

/** Closes the settings popup, keeping the settings chosen. */
fun AnnotationDrawingController.closeOptions() = saveSelected()

/** Deletes the text box being edited. */
fun TextAnnotationController.delete() {
    updateText("")
    finishEditing()
}

/** What the eraser would delete. */
val AnnotationEraserController.draft: EraserState get() = state

/** Clears the drawing being drawn. */
fun InkPresenter.clear() = clearOperations()

/** Shows [drawing] (an undo or redo step) as the drawing being drawn. */
fun InkPresenter.apply(drawing: DrawingState) = updateState(drawing)

/** The select tool's selection, as the screen reads it. */
val PdfSelectionController.state get() = getState()

val app.annotation.state.MultiselectionState.selectedItems: List<Annotation2> get() = selectedGAList

/** Deletes the selected annotations. */
fun PdfSelectionController.deleteSelected() = clearAnnotations()

/** Clears the selected words and the selected text annotation (app.reader.model's, from here). */
fun PdfPageViewModel.clearSelection() = clearPageSelection()

val PlaybackState.Active.isPlaying: Boolean get() = isInProgress

// ---- What the screen shows ----

/** The publication's title, as the top bar reads it. */
class DocumentMetadata(val title: String)

val Document3.metadata: DocumentMetadata get() = DocumentMetadata(title)

/** What the reader of a PDF may do: owners, and readers of a version that is no trial, may do all. */
class DocumentPermissions(val canJumpToPage: Boolean, val notesEnabled: Boolean)

val Document3.permissions: DocumentPermissions
    get() {
        val pdf = versions.flatMap { it.variants }.filter { it.format == DocumentFormat.PDF }
        val full = pdf.isEmpty() || pdf.any { it.isOwn || !it.isTrial }
        return DocumentPermissions(canJumpToPage = full, notesEnabled = full)
    }

/** Sets (or, with null, clears) the image annotation waiting for its picture. */
internal fun setPendingUriState(state: MutableState<String?>, pending: String?) = state.setPendingUriState(pending)

// ---- The pager (app/reader/PDFPager) ----

/** What the reader shows, as the pager reads it. */
internal val ReaderViewModel.readerState: ReaderState get() = uiState

/** The reading statistics of the pages shown. */
internal val ReaderViewModel.readingStatisticsController get() = statisticsController

/** The page's id in the version's page list, which keys its view model. */
internal val app.model2.PageInfo.pageIndex: Long get() = id

/** The version's document. */
internal val app.model2.DocumentVersionWithPages.document get() = DocumentRef(version.documentId)

internal class DocumentRef(val id: Long)

/** The search-result navigation is shown: the pager does not page by swiping. */
internal val SearchResultsState.isVisible: Boolean get() = isEnabled

internal fun ReaderViewModel.getDocumentId(): Long = documentId

internal fun ReaderViewModel.getVersionId(): Long = versionId
