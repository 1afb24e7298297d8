/*
 * Coordinates annotation editing for one PDF page. It keeps an observable AnnotationsState, turns
 * the current text selection into stored annotations through the view model's repository, and
 * hit-tests taps against existing annotations. The annotations StateFlow, keyed by book id and
 * page offset, feeds both drawing and tap detection, while matchedAnnotationsList plus
 * selectedAnnotationIndex describe what is selected. Most actions first make sure a selected
 * annotation exists via saveAnnotation, then set one of the add*Annotation fields. The matching
 * completion method reads that field with !!, calls the repository and sets it back to null, so
 * each completion call needs its start call to have run first.
 */
package app.annotation.state

import app.annotation.geometry.toRect
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import annotation.matchesTarget
import annotation.sameLocation
import annotation.shareAnnotation
import app.model2.AnnotationType
import app.model2.PdfWord
import app.model2.PlacedAnnotation
import app.reader.model.PageState
import app.reader.model.PdfPageViewModel
import app.share.DensityUtils
import app.support.PdfWords
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.c_2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pdf.annotation.MarkupAnnotationDrawable

class AnnotationToolController(internal val viewModel: PdfPageViewModel) {

    /**
     * Held in Compose state so composables reading it recompose on change. All changes replace the
     * whole value through setState with a copy, and the state getter rereads the holder on each
     * access, so code after a suspension sees the latest value, not an earlier snapshot.
     */
    private val stateHolder = mutableStateOf(AnnotationsState())
    val state get() = stateHolder.value

    /**
     * Despite the name, this only sets overlappingError to true and leaves the matched list and
     * index unchanged. clearTransientFlags resets it.
     */
    private fun clearSelectionState() = setState(state.copy(overlappingError = true))

    // Saves the current text selection as an annotation first when none is selected, then applies the change.
    private fun handleAnnotatedTextActionInitiation(block: AnnotationsState.() -> AnnotationsState) {
        viewModel.viewModelScope.launch {
            if (!state.hasSelectedAnnotation) {
                // A false result means the selected range duplicates an existing annotation, so
                // the requested flag is never set.
                if (!viewModel.annotationToolController.saveAnnotation()) {
                    return@launch
                }
            }
            setState(block(state))
            viewModel.hasPendingChanges()
        }
    }

    internal fun setState(state: AnnotationsState) {
        stateHolder.value = state
    }

    /**
     * Same effect as setState, exposed under a second name.
     */
    internal fun applyState(state: AnnotationsState) = setState(state)

    /** Whether a scroll or zoom gesture is moving the page; the selection carriages hide meanwhile. */
    private val gestureStateHolder = mutableStateOf(GestureState())
    val gestureState: GestureState get() = gestureStateHolder.value

    /** The PDF view reports a scroll or zoom gesture starting (`true`) or ending (`false`). */
    fun onGestureStateChanged(active: Boolean) {
        gestureStateHolder.value = GestureState(isActive = active)
    }

    internal suspend fun saveAnnotation(type: AnnotationType = AnnotationType.defaultType()): Boolean {
        // A page that has not loaded counts as nothing to save, so the result is true and callers
        // continue.
        val readablePdfPage = viewModel.uiState as? PageState.Success ?: return true
        val words = viewModel.textSelectionState.selection.words
        if (words.isEmpty()) {
            return true
        }
        // With an annotation already selected, only its type changes. It is written back through
        // insertAnnotation and swapped into the matched list at the selected index, or at 0 when
        // the index is null.
        if (state.hasSelectedAnnotation) {
            val selectedAnnotation = state.selectedAnnotation ?: return true
            val newAnnotation = selectedAnnotation.copy(type = type)
            viewModel.annotationsRepository.insertAnnotation(newAnnotation)
            val matched = ArrayList(state.matchedAnnotationsList)
            matched[state.selectedAnnotationIndex ?: 0] = newAnnotation
            setState(state.copy(matchedAnnotationsList = matched))
            return true
        } else {
            val allWords = readablePdfPage.pageData.words
            // These are positions in the page's full word list. For example, a selection covering
            // the page's 12th to 15th words gives startIndex 11 and endIndex 14. A word that is
            // not in the list yields -1 from indexOf.
            val startIndex = allWords.indexOf(words.first())
            val endIndex = allWords.indexOf(words.last())
            val pageIndex = viewModel.pageOffset
            // Page from and to are both the current page offset, so annotations never span pages
            // here.
            val duplicateExists = annotations.value.any { matchesTarget(it.place, pageIndex, pageIndex, startIndex, endIndex) }
            if (duplicateExists) {
                // On a duplicate, the overlap error is raised and false is returned, which stops
                // handleAnnotatedTextActionInitiation from applying its block.
                clearSelectionState()
                return false
            }
            val annotation = viewModel.annotationsRepository.createAnnotation(
                bookUuid = viewModel.version.book.id,
                pageFromIndex = pageIndex,
                pageToIndex = pageIndex,
                wordStartIndex = startIndex,
                wordEndIndex = endIndex,
                type = type,
                words = PdfWords.joinWords(words)
            )
            // The new annotation becomes the only match and is selected at index 0. The
            // attachments list holds one empty entry so it stays parallel to the matched list.
            setState(state.copy(matchedAnnotationsList = listOf(annotation), matchedAnnotationsAttachments = listOf(emptyList()), selectedAnnotationIndex = 0))
            // first() suspends until the login flow emits once. Logged-in users skip the
            // confirmation, but the result is true either way.
            val isLoggedIn = viewModel.accountRepository.loggedIn().first()
            if (isLoggedIn) {
                return true
            }
            val userAppState = viewModel.appStateRepository.appState().first()
            if (userAppState.showCreateAnnotationAlertForUnauthorizedUser) {
                viewModel.showConfirmation()
            }
            return true
        }
    }

    fun createDrawer(view: PDFView, paint: Paint): c_2 {
        // The returned object wraps a lambda that redraws every annotation onto the canvas it is
        // given.
        return c_2 { canvas ->
            drawAnnotations(view, paint, canvas)
        }
    }

    private fun drawAnnotations(pdfView: PDFView, paint: Paint, canvas: Canvas) {
        val readablePdfPage = viewModel.uiState as? PageState.Success ?: return
        val annotations = annotations.value
        for (annotation in annotations) {
            // Selection is matched by uuid, so a copied annotation with a changed place or type
            // still draws as selected.
            val isSelected = annotation.uuid == state.selectedAnnotation?.uuid
            MarkupAnnotationDrawable(
                pdfView,
                viewModel.pageSizeTracker.pageSize,
                annotation,
                isSelected,
                readablePdfPage.pageData.words,
                viewModel.pageOffset,
                paint
            ).draw(canvas)
        }
    }

    fun applyFillStyle() {
        // Each apply*Style method stores the selected annotation in one add*Annotation field.
        // Which field it stores into does not follow the method name; for example, this one sets
        // addImageAnnotation and applyHighlightStyle sets addAudioAnnotation.
        handleAnnotatedTextActionInitiation { copy(addImageAnnotation = state.selectedAnnotation) }
    }

    fun applyStrokeStyle() {
        handleAnnotatedTextActionInitiation { copy(addLinkAnnotation = state.selectedAnnotation) }
    }

    fun applyTextStyle() {
        handleAnnotatedTextActionInitiation { copy(addNoteAnnotation = state.selectedAnnotation) }
    }

    fun applyNoteStyle() {
        handleAnnotatedTextActionInitiation { copy(addPdfAnnotation = state.selectedAnnotation) }
    }

    fun applySignatureStyle() {
        handleAnnotatedTextActionInitiation { copy(addToFolderAnnotation = state.selectedAnnotation) }
    }

    fun applyHighlightStyle() {
        handleAnnotatedTextActionInitiation { copy(addAudioAnnotation = state.selectedAnnotation) }
    }

    fun updateSelection(selectedWords: List<PdfWord>): Boolean {
        val readablePdfPage = viewModel.uiState as? PageState.Success ?: return true
        val annotation = state.selectedAnnotation
        // Without a selected annotation or with an empty selection, nothing changes and true is
        // returned.
        if (annotation != null && selectedWords.isNotEmpty()) {
            val allWords = readablePdfPage.pageData.words
            val pageStartIndex = allWords.indexOf(selectedWords.first())
            val pageEndIndex = allWords.indexOf(selectedWords.last())
            val pageIndex = viewModel.pageOffset
            val newPlace = annotation.place.copy(
                pageFromIndex = pageIndex,
                pageToIndex = pageIndex,
                wordStartIndex = pageStartIndex,
                wordEndIndex = pageEndIndex,
                annotatedText = PdfWords.joinWords(selectedWords)
            )
            // The annotation being moved is filtered out by uuid, so it cannot count as
            // overlapping its own old place.
            val duplicateExists = annotations.value
                .filter { it.uuid != newPlace.annotationUuid }
                .any { it.place.sameLocation(newPlace) }
            if (duplicateExists) {
                clearSelectionState()
                return false
            }
            val newAnnotation = annotation.copy(place = newPlace)
            // The repository write and list swap run later in a coroutine, so true is returned
            // before the new place is saved.
            viewModel.viewModelScope.launch {
                viewModel.annotationsRepository.updatePlace(newPlace)
                val matched = ArrayList(state.matchedAnnotationsList)
                matched[state.selectedAnnotationIndex ?: 0] = newAnnotation
                setState(state.copy(matchedAnnotationsList = matched))
            }
            return true
        }
        return true
    }

    fun enableFlagA() {
        setState(state.copy(displayAnnotationFolderCreationDialog = true))
    }

    fun clearTransientFlags() {
        setState(state.copy(overlappingError = false))
    }

    fun insertImage(uri: Uri) {
        viewModel.viewModelScope.launch {
            // Expects addAudioAnnotation to have been set by applyHighlightStyle; the !! throws if
            // it is null.
            viewModel.annotationsRepository.saveImage(state.addAudioAnnotation!!.uuid, uri)
            setState(state.copy(addAudioAnnotation = null))
        }
    }

    fun onTap(x: Float, y: Float): Boolean {
        val readablePdfPage = viewModel.uiState as? PageState.Success ?: return false
        val words = readablePdfPage.pageData.words
        // test between x and y coordinates
        val tappedAnnotations = ArrayList<PlacedAnnotation>()
        val attachmentMap = mutableMapOf<PlacedAnnotation, List<PdfWord>>()
        for (annotation in annotations.value) {
            // The outer label sits on the box loop, so a hit stops checking that annotation's
            // boxes and moves on to the next annotation. Each annotation is added at most once,
            // and its on-page words are recorded for later selection even when it is not hit.
            outer@ for (box in PdfWords.wordsOnPage(annotation, viewModel.pageOffset, words).also { attachments -> attachmentMap[annotation] = attachments }.flatMap { it.boxList }) {
                val mappedRect = viewModel.pageSizeTracker.mapper.toRect(box)
                val buffer = DensityUtils.dpToPx(8)
                // Each word box grows by 8 dp on every side. A box mapped to (100, 200)-(140, 215)
                // with a buffer b becomes (100-b, 200-b)-(140+b, 215+b), which makes small words
                // easier to tap.
                mappedRect.set(mappedRect.left - buffer, mappedRect.top - buffer, mappedRect.right + buffer, mappedRect.bottom + buffer)
                if (mappedRect.contains(x, y)) {
                    tappedAnnotations.add(annotation)
                    break@outer
                }
            }
        }
        // Tapping the same set of annotations again cycles through them. With three matches and
        // index 2, the new index is (2+1) % 3 = 0. State is set before selectedAnnotation is read,
        // so that read sees the new index.
        if (tappedAnnotations == state.matchedAnnotationsList) {
            if (tappedAnnotations.size > 1) {
                val newIndex = ((state.selectedAnnotationIndex ?: 0) + 1) % tappedAnnotations.size
                setState(state.copy(selectedAnnotationIndex = newIndex))
                val assignments = (attachmentMap[tappedAnnotations[newIndex]] ?: emptyList())
                if (assignments.isNotEmpty()) {
                    val selectedAnnotation = state.selectedAnnotation
                    viewModel.textSelectionState.selectWords(assignments, selectedAnnotation?.hasFlaggedFolder() == true)
                }
                return true
            }
        } else if (tappedAnnotations.isNotEmpty()) {
            // A different, non-empty hit set is handed to PageListLoader together with this
            // controller and the word map.
            viewModel.viewModelScope.launch(block = PageListLoader(tappedAnnotations, this, attachmentMap))
            return true
        }
        // Also reached when the repeated hit set has only one annotation or none.
        return false
    }

    fun setAnnotationType(type: AnnotationType) {
        viewModel.viewModelScope.launch {
            saveAnnotation(type)
        }
    }

    fun moveToFolders(annotation: PlacedAnnotation, folderUuids: List<String>) {
        viewModel.viewModelScope.launch {
            setState(state.copy(addToFolderAnnotation = null))
            // The folder flag is cleared before the repository call, so the dialog closes even
            // while the move is still pending.
            viewModel.annotationsRepository.moveToFolders(annotation, folderUuids)
        }
    }

    fun exportAnnotations(context: Context) {
        if (state.hasSelectedAnnotation) {
            viewModel.viewModelScope.launch {
                // The !! is guarded by the hasSelectedAnnotation check above.
                val annotation = state.selectedAnnotation!!
                val allFolders = viewModel.annotationsRepository.folderNamesFlow(annotation.uuid).first()
                context.shareAnnotation(
                    viewModel.document.title,
                    viewModel.version.book.title,
                    annotation.place.nextPageFromIndex,
                    annotation.place.nextPageToIndex,
                    annotation.place.annotatedText,
                    allFolders
                )
            }
        } else {
            // Converts the zero-based page index to a displayed number, for example index 0
            // becomes page 1. This path shares the raw selection with no folder list.
            val pageIndex = viewModel.pageIndex + 1
            context.shareAnnotation(
                viewModel.document.title,
                viewModel.version.book.title,
                pageIndex,
                pageIndex,
                PdfWords.joinWords(viewModel.textSelectionState.selection.words)
            )
        }
    }

    fun setTitle(title: String) {
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.renameAnnotation(state.selectedAnnotation!!.uuid, title)
        }
    }

    /**
     * Eagerly starts collecting when the controller is built and emits an empty list until the
     * first emission, so drawing and tap tests see no annotations until the repository answers.
     * The page offset is read only once, here.
     */
    val annotations = viewModel.annotationsRepository.annotationFlow(
        viewModel.version.book.id,
        viewModel.pageOffset
    ).stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, emptyList())

    fun saveImage(uri: Uri) {
        viewModel.viewModelScope.launch {
            // Expects addLinkAnnotation, which applyStrokeStyle sets.
            viewModel.annotationsRepository.replaceImage(state.addLinkAnnotation!!.uuid, uri)
            setState(state.copy(addLinkAnnotation = null))
        }
    }

    fun updateNote(note: String) {
        viewModel.viewModelScope.launch {
            // Expects addNoteAnnotation, which applyTextStyle sets.
            viewModel.annotationsRepository.updateNote(state.addNoteAnnotation!!.uuid, note)
            setState(state.copy(addNoteAnnotation = null))
        }
    }

    fun importFrom(uri: Uri) {
        viewModel.viewModelScope.launch(block = UriSourceLoader(uri, this))
    }

    /**
     * Lazily starts collecting at the first subscriber and keeps an empty list until then.
     */
    val selectionFlow = ListFlowWrapper(viewModel.annotationsRepository.selectionsFlow())
        .stateIn(viewModel.viewModelScope, SharingStarted.Lazily, emptyList())

    fun clearSignatureFlags() {
        setState(state.copy(addImageAnnotation = null))
    }

    fun clearTextFlags() {
        setState(state.copy(addLinkAnnotation = null))
    }

    fun clearHighlightFlags() {
        setState(state.copy(addNoteAnnotation = null))
    }

    fun clearNoteFlags() {
        setState(state.copy(addPdfAnnotation = null))
    }

    fun clearFlagsU() {
        setState(state.copy(addToFolderAnnotation = null))
    }

    fun clearFlagsZ() {
        setState(state.copy(displayAnnotationFolderCreationDialog = false))
    }

    fun clearFlagsW() {
        setState(state.copy(addAudioAnnotation = null))
    }

    /**
     * Returns whether a selection existed and was cleared. The matched list, the attachments list
     * and the index are reset together so they stay parallel.
     */
    fun clearSelectionIfSet(): Boolean {
        return if (state.hasSelectedAnnotation) {
            setState(
                state.copy(
                    matchedAnnotationsList = emptyList(),
                    matchedAnnotationsAttachments = emptyList(),
                    selectedAnnotationIndex = null
                )
            )
            true
        } else false
    }

    fun deleteAnnotation() {
        // The annotation is captured before launching, so a state change before the coroutine runs
        // cannot change which one gets deleted.
        val annotation = state.selectedAnnotation ?: return
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.deleteAnnotation(annotation)
        }
    }

    fun clearFlagsX() {
        setState(state.copy(interactionError = null))
    }
}
