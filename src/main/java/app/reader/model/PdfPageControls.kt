package app.reader.model

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import app.annotation.state.AnnotationsState
import app.annotation.state.DrawingState
import app.annotation.state.EraserState
import app.annotation.state.GATextState
import app.annotation.state.GlyphAreaSelectionState
import app.annotation.state.SelectionState
import app.editor.SearchResultsState
import app.model2.Annotation2
import app.model2.AnnotationType
import app.model2.BoundsFactory
import app.model2.Box2
import app.model2.Path2
import app.model2.PdfWord
import app.model2.PlacedAnnotation
import app.model2.Point
import app.model2.ScanData
import app.reader.state.GaState
import app.annotation.state.version
import app.support.joinWords
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.c_2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The page view model's controllers under the names the page composable (PDFPage) uses:
// each object here only passes its calls on to the controller that does the work.

/** The page's index in the version, which the pager compares with its current page. */
val PdfPageViewModel.currentPage: Int get() = pageIndex

/** The key under which the page's PDF view keeps its document. */
val PdfPageViewModel.pageKey: Long get() = page.id

/** The search results the page highlights. */
val PdfPageViewModel.searchResults: SearchResultsState get() = selection.searchResults

fun PdfPageViewModel.setSearchResultsState(state: SearchResultsState) {
    selection.searchResults = state
}

/** The book (and version) the page belongs to. */
val PdfPageViewModel.session get() = version

/** The reader's chosen tool sets how the page handles touches. */
fun PdfPageViewModel.setGaState(gaState: GaState) {
    interactionMode = gaState.mode
}

/** Clears the selected words and the selected text annotation. */
fun PdfPageViewModel.clearSelection() {
    hasPendingChanges()
}

fun PdfPageViewModel.onTextSelected(words: List<PdfWord>) = selectWords(words)

fun PdfPageViewModel.onEventHandled() = dismissDialog()

fun PdfPageViewModel.onAlertResult(sync: Boolean) = syncAnnotations(sync)

fun PdfPageViewModel.buildCustomDrawer(view: PDFView, paint: Paint, path: Path): c_2 = createPageDrawer(view, paint, path)

/** The drawings and text boxes of the page. */
val PdfPageViewModel.pageAnnotations: PageAnnotationList get() = PageAnnotationList(highlightHandler.annotations)

class PageAnnotationList(val items: StateFlow<List<Annotation2>>)

val PageState.Success.showAlert: Boolean get() = showAnnotationAlert
val PageState.Success.document: ScanData get() = pageData
val ScanData.bytes: ByteArray get() = data
val ScanData.bytesList: List<PdfWord> get() = words
val PdfWord.boxes: List<Box2> get() = boxList

// ── text selection ──────────────────────────────────────────────────────────

val PdfPageViewModel.textSelection: PageTextSelection get() = PageTextSelection(this)

class PageTextSelection(private val vm: PdfPageViewModel) {
    val state: SelectionState get() = vm.textSelectionHandler.getState()
    fun reset() {
        vm.textSelectionHandler.clearSelection()
    }
    fun setLeftCarriageOffset(offset: Offset?) = vm.textSelectionHandler.setLeftCarriageOffset(offset)
    fun setRightCarriageOffset(offset: Offset?) = vm.textSelectionHandler.setRightCarriageOffset(offset)
}

val SelectionState.isSelecting: Boolean get() = showCarriages
val SelectionState.leftCarriage: Offset? get() = leftCarriageOffset
val SelectionState.rightCarriage: Offset? get() = rightCarriageOffset

// ── eraser ──────────────────────────────────────────────────────────────────

val PdfPageViewModel.eraser: PageEraser get() = PageEraser(this)

class PageEraser(private val vm: PdfPageViewModel) {
    val state: EraserState get() = vm.signatureHandler.state
    fun reset() = vm.signatureHandler.resetState()
    fun onEraserMove(position: PointF) = vm.signatureHandler.eraseAt(position)
}

val EraserState.erasedItems: List<Annotation2> get() = annotationsToDelete

// ── selected drawing ────────────────────────────────────────────────────────

val PdfPageViewModel.drawing: PageDrawingSelection get() = PageDrawingSelection(this)

class PageDrawingSelection(private val vm: PdfPageViewModel) {
    val state: GlyphAreaSelectionState get() = vm.linkHandler.state
    fun deselect() {
        vm.linkHandler.clearSelection()
    }
    fun transformSelectedDrawing(matrix: BoundsFactory) = vm.linkHandler.applyMatrix(matrix)
    fun applyAndSave() = vm.linkHandler.saveSelected()
}

val GlyphAreaSelectionState.selectedDrawing: Annotation2.GaDrawing? get() = selectedGA

// ── brush ───────────────────────────────────────────────────────────────────

val PdfPageViewModel.drawingCanvas: PageDrawingCanvas get() = PageDrawingCanvas(this)

class PageDrawingCanvas(private val vm: PdfPageViewModel) {
    val state: DrawingState get() = vm.annotationHandler.state
    val styleFlow get() = vm.annotationHandler.stateFlow
    fun setStyle(style: app.datastore.GAPreferences) = vm.annotationHandler.applyPrefs(style)
    fun onOperation(operation: Point, isNewLine: Boolean) = vm.annotationHandler.addOperation(operation, isNewLine)
    /** Saves the brush's lines as a drawing of the page and clears them. */
    fun commit() = vm.annotationHandler.recomputeLayout()
}

val DrawingState.drawing: Path2 get() = path
val Path2.lines: List<Point> get() = points

val DrawingState.isEmpty: Boolean get() = isPathEmpty

// ── text box ────────────────────────────────────────────────────────────────

val PdfPageViewModel.textAnnotation: PageTextBox get() = PageTextBox(this)

class PageTextBox(private val vm: PdfPageViewModel) {
    val state: GATextState get() = vm.formHandler.state.value
    fun canStartEditing(): Boolean = vm.formHandler.hasNoAnnotation()
    fun startEditing(context: Context) = vm.formHandler.addTextAnnotation(context)
    /** Leaving the text tool keeps the box: saved when it has a text, deleted when its text was emptied. */
    fun finishEditing() = vm.formHandler.commitText()
    fun showKeyboard() {
        vm.formHandler.state.value = vm.formHandler.state.value.copy(isShowKeyboard = true)
    }
    fun onTextChanged(text: String) = vm.formHandler.updateText(text)
    fun onBoxChanged(box: Box2) = vm.formHandler.updateBox(box)
}

val GATextState.text: Annotation2.GaText? get() = gaText
val GATextState.isEditing: Boolean get() = isShowKeyboard

// ── text annotation of the selected words ───────────────────────────────────

val PdfPageViewModel.annotation: PageTextAnnotation get() = PageTextAnnotation(this)

class PageTextAnnotation(private val vm: PdfPageViewModel) {
    private val controller get() = vm.scrollGestureHandler

    internal fun controller() = controller

    val state: PageTextAnnotationState get() = PageTextAnnotationState(controller.state, vm.copiedMessage.value)

    /** The page's text annotations with their attachments. */
    val notes get() = vm.notes

    /** The reader's annotation folders. */
    val folders get() = controller.selectionFlow

    fun setType(type: AnnotationType) = controller.setAnnotationType(type)

    // Asking for an attachment first saves the selected words as an annotation when none is selected.
    private fun request(block: AnnotationsState.() -> AnnotationsState) {
        vm.viewModelScope.launch {
            if (!controller.state.hasSelectedAnnotation && !controller.saveAnnotation()) return@launch
            controller.applyState(block(controller.state))
            vm.hasPendingChanges()
        }
    }

    fun onAddNoteClick() = request { copy(addNoteAnnotation = selectedAnnotation) }
    fun onAddImageClick() = request { copy(addImageAnnotation = selectedAnnotation) }
    fun onAddAudioClick() = request { copy(addAudioAnnotation = selectedAnnotation) }
    fun onAddLinkClick() = request { copy(addLinkAnnotation = selectedAnnotation) }
    fun onAddPdfClick() = request { copy(addPdfAnnotation = selectedAnnotation) }
    fun onAddToFolderClick() = request { copy(addToFolderAnnotation = selectedAnnotation) }

    fun onImageRequestHandled() = controller.clearSignatureFlags()
    fun addNote(note: String) = controller.updateNote(note)
    fun cancelAddNote() = controller.clearHighlightFlags()
    fun saveAudio(uri: Uri) = controller.insertImage(uri)
    fun cancelRecordAudio() = controller.clearFlagsW()
    fun addLink(uri: Uri) = controller.saveImage(uri)
    fun cancelAddLink() = controller.clearTextFlags()
    fun addPdf(uri: Uri) = controller.importFrom(uri)
    fun cancelAddPdf() = controller.clearNoteFlags()
    fun onCreateFolderClick() = controller.enableFlagA()
    fun closeFolderDialog() = controller.clearFlagsU()
    fun moveToFolders(annotation: PlacedAnnotation, folderIds: List<String>) = controller.moveToFolders(annotation, folderIds)
    fun setTitle(title: String) = controller.setTitle(title)
    fun dismissError() = controller.clearFlagsX()
    fun delete() = controller.deleteAnnotation()

    /** Copies the selected annotation's text (else the selected words) to the clipboard. */
    fun copy(context: Context) {
        val text = controller.state.selectedAnnotation?.place?.annotatedText
            ?: vm.textSelectionHandler.getState().selectedWords.joinWords()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        vm.copiedMessage.value = true
    }

    fun onCopiedMessageShown() {
        vm.copiedMessage.value = false
    }
}

/** The annotation panel's requests: each is the annotation an attachment is being added to. */
class PageTextAnnotationState(private val state: AnnotationsState, val showCopiedMessage: Boolean) {
    val selected: PlacedAnnotation? get() = state.selectedAnnotation
    val imageRequest: PlacedAnnotation? get() = state.addImageAnnotation
    val noteRequest: PlacedAnnotation? get() = state.addNoteAnnotation
    val audioRequest: PlacedAnnotation? get() = state.addAudioAnnotation
    val linkRequest: PlacedAnnotation? get() = state.addLinkAnnotation
    val pdfRequest: PlacedAnnotation? get() = state.addPdfAnnotation
    val folderRequest: PlacedAnnotation? get() = state.addToFolderAnnotation
    val error get() = state.interactionError

    // Whether the selected annotation may take another attachment of each kind (up to five of a kind).
    val hasNote: Boolean get() = state.canAddMoreTextAttachments
    val hasImage: Boolean get() = state.canAddMoreImageAttachments
    val hasAudio: Boolean get() = state.canAddMoreAudioAttachments
    val hasLink: Boolean get() = state.canAddMoreLinkAttachments

    val titleDialog: Boolean get() = state.displayTitleDialog
}

/** The folders (their uuids) the annotation is in. */
val PlacedAnnotation.folderIds: List<String> get() = folderNames

/** A folder's name as the folder picker lists it. */
val app.model2.AnnotationFolder.name: String get() = title.orEmpty()

/** A folder's key (its uuid), as the annotations' folder lists hold it. */
val app.model2.AnnotationFolder.id: String get() = uuid

/** The audio recording a media link of the page plays. */
val ReaderEvent.OpenMedia.audio: Long get() = id

/** The media library file a link of the page opens. */
val ReaderEvent.OpenMediaLibrary.uri: String get() = fileName.orEmpty()
