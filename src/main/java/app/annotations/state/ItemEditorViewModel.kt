/*
 * Holds the editing state for annotations in the HTML reader and turns reader bridge events and
 * user actions into repository calls and page actions. Seven source flows are merged into uiState,
 * which several methods read back to find the selected annotation: the document's annotations, the
 * active uuid and the annotation derived from it, a save-in-progress flag, pending form actions, a
 * sign-in prompt flag and the folder list. Commit methods copy the active uuid into one slot of
 * the form state, and the attach, note and clear methods later consume or reset that slot.
 * Repository work runs in the reader view model's scope, so these calls return before that work
 * finishes.
 */
package app.annotations.state

import android.net.Uri
import androidx.lifecycle.viewModelScope
import annotation.matchesHtmlPosition
import app.annotations.mapping.toAnnotationTypeAndColor
import app.annotations.mapping.toJsAnnotationSetupData
import app.htmlreader.HtmlReaderViewModel
import app.htmlreader.PageAction
import app.model2.AnnotationType
import app.model2.PlacedAnnotation
import app.reader.bridge.BridgeEvent
import model.JsAnnotationSelected
import model.JsAnnotationSelectedUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Starts no coroutines in a scope of its own: every launch and the stateIn below use the wrapped
 * HtmlReaderViewModel's scope, and its repositories, handlers and postEvent are called directly.
 */
class ItemEditorViewModel(
    val viewModel: HtmlReaderViewModel
) {

    /**
     * Emits the annotations of the document given by viewModel.versionId, and saveAnnotation takes
     * its first emission for the duplicate check.
     */
    private val selectedDocumentFlow = viewModel.annotationsRepository.observeDocumentAnnotations(viewModel.versionId)

    private val activeUuidFlow = MutableStateFlow<String?>(null)
    /**
     * A null uuid means no annotation is active. transformLatest cancels the work for an earlier
     * uuid as soon as a new one arrives, so the derived annotation follows only the latest uuid.
     */
    private val activeAnnotationFlow = activeUuidFlow.transformLatest(FlatMapSearch(this))

    private val isProcessingSaveFlow = MutableStateFlow(false)
    private val interactionFlagsFlow = MutableStateFlow(AnnotationUiState())
    /**
     * Raised by saveAnnotation for signed-out users whose flags ask for the alert, and lowered by
     * confirmSync.
     */
    private val signInPromptFlow = MutableStateFlow(false)

    /** The pending annotation actions, as the file picker's loader ([UriLoader]) updates them. */
    val formState: MutableStateFlow<AnnotationUiState> get() = interactionFlagsFlow
    private val documentFlow = MappedFlow(viewModel.annotationsRepository.observeAllFolders())

    /**
     * Collection starts eagerly at construction, and value returns the empty AnnotationsState()
     * until the combined flow first emits. Code that reads uiState.value straight after creation
     * therefore sees no selected annotation.
     */
    val uiState: StateFlow<AnnotationsState> = CombinedFlow(
        arrayOf<Flow<*>>(
            selectedDocumentFlow,
            activeUuidFlow,
            activeAnnotationFlow,
            isProcessingSaveFlow,
            interactionFlagsFlow,
            signInPromptFlow,
            documentFlow,
        )
    ).stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, AnnotationsState())

    private fun markBusy() {
        isProcessingSaveFlow.value = true
    }

    // Runs the block directly for a selected annotation; otherwise the pending selection is saved first
    // and the block runs only if that save succeeded.
    private fun runWithCheck(block: () -> Unit) {
        viewModel.viewModelScope.launch {
            if (uiState.value.hasSelectedAnnotation()) {
                block()
                viewModel.resetEvents()
                return@launch
            }

            // If the reader's item editor save reports false, the coroutine ends without running
            // the block or resetting events, so the form slot stays unchanged.
            if (!viewModel.itemEditor.saveAnnotation(shouldUpdateUuid = true)) {
                return@launch
            }

            block()
            viewModel.resetEvents()
        }
    }

    /**
     * Each applyDraftTo method copies the active uuid into one form slot, and a null uuid clears
     * that slot. Description pairs with addAudioAnnotationUuid (read by attachImage), Title with
     * addImageAnnotationUuid (attachThumbnail), Url with addLinkAnnotationUuid (attachDocument),
     * Name with addPdfAnnotationUuid (updateNote) and Note with addNoteAnnotationUuid.
     */
    private fun applyDraftToDescription() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addAudioAnnotationUuid = activeUuidFlow.value,
        )
    }

    private fun applyDraftToTitle() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addImageAnnotationUuid = activeUuidFlow.value,
        )
    }

    private fun applyDraftToUrl() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addLinkAnnotationUuid = activeUuidFlow.value,
        )
    }

    private fun applyDraftToName() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addPdfAnnotationUuid = activeUuidFlow.value,
        )
    }

    private fun applyDraftToNote() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addNoteAnnotationUuid = activeUuidFlow.value,
        )
    }

    /**
     * Stores the selected annotation object itself rather than its uuid, and clearFolder resets
     * it.
     */
    private fun applyFolderFromState() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addToFolderAnnotation = uiState.value.selectedAnnotation,
        )
    }

    /**
     * Toggles displayAnnotationFolderCreationDialog in the form state, not signInPromptFlow, and
     * clearSignInPrompt sets it back to false.
     */
    fun requestSignInPrompt() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            displayAnnotationFolderCreationDialog = true,
        )
    }

    fun clearSignInPrompt() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            displayAnnotationFolderCreationDialog = false,
        )
    }

    fun clearBusy() {
        isProcessingSaveFlow.value = false
    }

    /**
     * Each commit goes through runWithCheck. When nothing is selected, a pending text selection is
     * saved first, and the slot is set only if that save succeeds.
     */
    fun commitDraftAsTitle() = runWithCheck(::applyDraftToTitle)

    fun commitDraftAsNote() = runWithCheck(::applyDraftToNote)

    fun commitDraftAsUrl() = runWithCheck(::applyDraftToUrl)

    fun commitDraftAsName() = runWithCheck(::applyDraftToName)

    fun commitDraftAsDescription() = runWithCheck(::applyDraftToDescription)

    fun commitFolderSelection() = runWithCheck(::applyFolderFromState)

    fun handleEvent(event: BridgeEvent) {
        // AnnotationChanged only moves the active uuid. SelectionChanged and SelectionUpdated also
        // drive the search handler popup, and any other event kind is ignored.
        when (event) {
            is BridgeEvent.SuggestionsRequested -> loadSuggestions()
            is BridgeEvent.AnnotationChanged -> activeUuidFlow.value = event.annotation.uuid
            is BridgeEvent.SelectionChanged -> onItemLoaded(event.selection)
            is BridgeEvent.SelectionUpdated -> onAttachmentUpdated(event.update)
            else -> Unit
        }
    }

    fun assignFolders(annotation: PlacedAnnotation, folderUuids: List<String>) {
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.assignFolders(annotation, folderUuids)
        }
    }

    fun saveAnnotationType(type: AnnotationType) {
        viewModel.viewModelScope.launch {
            saveAnnotation(suggestedType = type)
        }
    }

    /**
     * With a selected annotation, it rewrites that annotation's type and returns true, ignoring
     * any pending selection. It returns false only when the pending selection duplicates a stored
     * annotation.
     */
    private suspend fun saveAnnotation(
        suggestedType: AnnotationType = AnnotationType.defaultType(),
        shouldUpdateUuid: Boolean = false,
    ): Boolean {
        val annotation = uiState.value.selectedAnnotation
        if (annotation != null) {
            val updated = annotation.copy(type = suggestedType)

            // requireNotNull throws IllegalArgumentException when the annotation has no setup
            // data, which stops the save before the page or repository is touched. The page learns
            // the new type before the repository update is issued.
            val eventData = requireNotNull(updated.toJsAnnotationSetupData())
            viewModel.postEvent(PageAction.AnnotationSetup(eventData))

            viewModel.annotationsRepository.updateAnnotation(actual = updated)
            return true
        }

        // Reached only when no annotation is selected. A null selection, or one whose text has
        // length 0, falls through to the final return true without saving anything.
        val typed = viewModel.searchHandler.selection.value
        if (typed != null && typed.text.length > 0) {
            val targetUuid = typed.uuid

            // A selection that overlaps an existing annotation is not saved again.
            val duplicate = selectedDocumentFlow.first().any { item ->
                matchesHtmlPosition(
                    snapshot = item.annotation.place,
                    position = typed.position,
                    start = typed.wordStartIndex,
                    end = typed.wordEndIndex,
                )
            }

            // For example, a selection whose position and word range match an annotation already
            // in the document sets the busy flag and returns false, so runWithCheck skips its
            // block.
            if (duplicate) {
                markBusy()
                return false
            }

            // The content is stored in its own coroutine, which this function does not wait for.
            // The active uuid and the OpenAnnotation action are therefore set before storage
            // completes.
            viewModel.viewModelScope.launch(block = SaveContent(this, targetUuid, suggestedType, typed))

            if (shouldUpdateUuid) {
                activeUuidFlow.value = targetUuid
            }

            viewModel.postEvent(
                PageAction.OpenAnnotation(
                    uuid = targetUuid,
                    type = suggestedType.toAnnotationTypeAndColor()
                )
            )

            // Signed-in users get no prompt. For signed-out users, signInPromptFlow is raised only
            // if their stored flags enable the alert, and true is returned in both cases.
            if (viewModel.accountRepository.observeSignedIn().first()) {
                return true
            }

            val prefState = viewModel.appStateRepository.observeFlags().first()

            if (prefState.showCreateAnnotationAlertForUnauthorizedUser) {
                signInPromptFlow.value = true
            }

            return true
        }

        return true
    }

    private fun loadSuggestions() {
        // Without a current page uuid, no Suggestions action is posted at all. Annotations that
        // yield no setup data are dropped from the list.
        val pageUuid = viewModel.pageHandler.uuid ?: return
        val annotations = uiState.value.getAnnotationsByFileId(pageUuid)
            .mapNotNull { it.toJsAnnotationSetupData() }
        viewModel.postEvent(PageAction.Suggestions(annotations))
    }

    private fun onItemLoaded(selection: JsAnnotationSelected?) {
        // A null selection clears the active annotation and closes the popup. Otherwise the
        // selection's coordinates, text, uuid and position fields go to the search handler.
        activeUuidFlow.value = selection?.uuid

        if (selection != null) {
            AnnotationController.applyStyleValues(
                handler = viewModel.searchHandler,
                top = selection.start.x,
                upx = selection.start.y,
                y = selection.end.x,
                height = selection.end.y,
                itemName = selection.text,
                mediaName = selection.uuid,
                fileName = selection.position.fileName,
                itemId = selection.position.itemId,
                pageId = selection.position.pageId,
            )
        } else {
            viewModel.searchHandler.dismissPopup()
        }
    }

    private fun onAttachmentUpdated(update: JsAnnotationSelectedUpdate) {
        // Makes the updated annotation active, then moves the popup to its new start and end
        // coordinates.
        activeUuidFlow.value = update.uuid
        viewModel.searchHandler.updatePosition(
            update.start.x,
            update.start.y,
            update.end.x,
            update.end.y,
        )
    }

    /**
     * No annotation id is passed, so the repository decides which annotation is renamed.
     */
    fun renameTitle(title: String) {
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.renameAnnotation(title)
        }
    }

    fun attachImage(uri: Uri) {
        viewModel.viewModelScope.launch {
            // Reads the slot set by commitDraftAsDescription. The slot is cleared only after the
            // repository call returns, and it is cleared even when it was already null.
            val annotationId = interactionFlagsFlow.value.addAudioAnnotationUuid
            if (annotationId != null) {
                viewModel.annotationsRepository.attachImage(annotationId, uri)
            }
            interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
                addAudioAnnotationUuid = null,
            )
        }
    }

    fun attachThumbnail(uri: Uri) {
        viewModel.viewModelScope.launch {
            // Consumes the slot set by commitDraftAsTitle and clears it once the thumbnail call
            // returns.
            val annotationId = interactionFlagsFlow.value.addImageAnnotationUuid
            if (annotationId != null) {
                viewModel.annotationsRepository.attachThumbnail(annotationId, uri)
            }
            interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
                addImageAnnotationUuid = null,
            )
        }
    }

    fun attachDocument(uri: Uri) {
        viewModel.viewModelScope.launch {
            // Consumes the slot set by commitDraftAsUrl and clears it once the document call
            // returns.
            val annotationId = interactionFlagsFlow.value.addLinkAnnotationUuid
            if (annotationId != null) {
                viewModel.annotationsRepository.attachDocument(annotationId, uri)
            }
            interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
                addLinkAnnotationUuid = null,
            )
        }
    }

    fun importUri(uri: Uri) {
        // The loader receives this view model as well as the uri and runs in the reader scope, so
        // importUri returns before loading ends.
        viewModel.viewModelScope.launch(block = UriLoader(uri, this))
    }

    fun updateNote(note: String) {
        viewModel.viewModelScope.launch {
            // Consumes the slot set by commitDraftAsName, writing the note to that annotation
            // before clearing the slot.
            val annotationId = interactionFlagsFlow.value.addPdfAnnotationUuid
            if (annotationId != null) {
                viewModel.annotationsRepository.updateNote(annotationId, note)
            }
            interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
                addPdfAnnotationUuid = null,
            )
        }
    }

    /**
     * Each clear method resets one slot without touching the repository, which undoes a commit
     * whose follow-up is abandoned.
     */
    fun clearDescription() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addAudioAnnotationUuid = null,
        )
    }

    fun clearTitle() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addImageAnnotationUuid = null,
        )
    }

    fun clearUrl() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addLinkAnnotationUuid = null,
        )
    }

    fun clearName() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addPdfAnnotationUuid = null,
        )
    }

    fun clearNote() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addNoteAnnotationUuid = null,
        )
    }

    fun clearFolder() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            addToFolderAnnotation = null,
        )
    }

    fun clearDraft() {
        activeUuidFlow.value = null
    }

    /**
     * The prompt closes in both cases, and preferences are cleared in the background only on
     * acceptance.
     */
    fun confirmSync(isAccept: Boolean) {
        signInPromptFlow.value = false

        if (isAccept) {
            viewModel.viewModelScope.launch {
                viewModel.appStateRepository.clearPreferences()
            }
        }
    }

    fun clearError() {
        interactionFlagsFlow.value = interactionFlagsFlow.value.copy(
            interactionError = null,
        )
    }

    fun deleteAnnotation() {
        // The selection is read when the coroutine runs, not when deleteAnnotation is called. Page
        // removal, popup dismissal and the uuid reset all happen before the repository delete, and
        // nothing happens when no annotation is selected.
        viewModel.viewModelScope.launch {
            val annotation = uiState.value.selectedAnnotation
            if (annotation != null) {
                viewModel.postEvent(PageAction.Remove(annotation.uuid))
                viewModel.searchHandler.dismissPopup()
                activeUuidFlow.value = null
                viewModel.annotationsRepository.deleteAnnotation(annotation)
            }
        }
    }
}
