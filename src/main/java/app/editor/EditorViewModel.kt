package app.editor

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import annotation.resolveListIndex
import app.model2.Annotation2
import app.model2.AnnotationWithVisibleAttachments
import app.reader.ReaderViewModel
import app.editor.ReaderSnapshot as SearchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Handles editor state and operations (text note editing).
 * 
 * Manages:
 * - Loading bookmark content when focus position changes
 * - Mapping annotation types to UI bookmark states
 * - Creating/updating/deleting text notes
 */
class EditorViewModel(
    private val viewModel: ReaderViewModel,
) {

    private val editorState = mutableStateOf<BookmarkDialogState>(BookmarkDialogState.Hidden)

    /**
     * Position-driven flow that loads annotations at the focus position.
     * Emits the first annotation found at the focus position.
     */
    private val editorFlow: Flow<AnnotationWithVisibleAttachments?> = viewModel.focusPosition
        .filterNotNull()
        .flatMapLatest { position ->
            val listPageIndex = (viewModel.searchState as? SearchState.Results)?.let { state ->
                resolveListIndex(state.indexMap, position, state.itemCount)
            } ?: -1
            viewModel.contentDao.observeAnnotationsAt(
                viewModel.versionId,
                listPageIndex,
            ).map { list -> list.firstOrNull() }
        }

    /**
     * State flow that indicates what type of bookmark exists at the current position.
     * Maps annotation content to a UI-friendly type for displaying appropriate UI elements.
     * Emits null while no focus position is set.
     */
    val bookmarkType: Flow<BookmarkType?> = editorFlow.map { annotation ->
        if (viewModel.focusPosition.value == null) {
            null
        } else {
            when {
                // No annotation at current position
                annotation == null -> BookmarkType.NO_BOOKMARK

                else -> {
                    // Check type of first attachment
                    when (val firstAttachment = annotation.attachments.firstOrNull()) {
                        null -> BookmarkType.EMPTY

                        is Annotation2.Text -> {
                            if (firstAttachment.text.isEmpty()) {
                                BookmarkType.EMPTY
                            } else {
                                BookmarkType.TEXT
                            }
                        }

                        else -> {
                            // Other attachment types
                            BookmarkType.NO_BOOKMARK
                        }
                    }
                }
            }
        }
    }

    /**
     * Current editor state.
     */
    fun getEditorState(): BookmarkDialogState = editorState.value

    /**
     * Load the bookmark at the current focus position and determine its state.
     * Updates editorState to Edit(text) if found, or NoBookmark if not.
     */
    fun loadEditor() {
        viewModel.viewModelScope.launch {
            val annotation = editorFlow.first()
            updateEditorState(
                annotation?.let { a ->
                    val text = a.attachments
                        .firstOrNull() as? Annotation2.Text
                    BookmarkDialogState.Edit(text?.text ?: "")
                } ?: BookmarkDialogState.Add
            )
        }
    }

    /**
     * Save a text note at the current bookmark position.
     */
    fun saveNote(text: String) {
        viewModel.viewModelScope.launch {
            val pos = viewModel.focusPosition.value ?: return@launch
            val state = viewModel.searchState as? SearchState.Results ?: return@launch
            val listPage = resolveListIndex(state.indexMap, pos, state.itemCount)

            viewModel.contentDao.insertTextNote(
                viewModel.versionId,
                listPage,
                "",
                text,
            )

            if (viewModel.networkMonitor.isOnline.first()
                && viewModel.accountRepository.observeSignedIn().first()) {
                viewModel.requestSync()
            }
        }
        updateEditorState(BookmarkDialogState.Hidden)
    }

    /**
     * Delete the bookmark (annotation) at the current position.
     */
    fun deleteBookmark() {
        viewModel.viewModelScope.launch {
            val annotation = editorFlow.first() ?: return@launch
            
            viewModel.contentDao.deleteAnnotation(annotation.annotation)
        }
    }

    /**
     * Commit edits to a note: delete it when the text is blank,
     * otherwise update the existing text or create a new one.
     */
    fun commitEdit(text: String?) {
        viewModel.viewModelScope.launch {
            val annotation = editorFlow.firstOrNull() ?: return@launch
            val textNote = annotation.attachments
                .firstOrNull() as? Annotation2.Text
            when {
                text.isNullOrBlank() -> {
                    textNote?.let {
                        viewModel.contentDao.deleteTextNote(it)
                    }
                }
                textNote == null -> {
                    viewModel.contentDao.addTextNote(
                        annotation.annotation.id,
                        text,
                    )
                }
                else -> {
                    viewModel.contentDao.updateTextNote(
                        textNote.copy(text = text),
                    )
                }
            }
        }
    }

    /**
     * Close and reset the editor.
     */
    fun dismissEditor() {
        updateEditorState(BookmarkDialogState.Hidden)
    }

    // ============================================================
    // INTERNAL HELPER METHODS
    // ============================================================

    private fun updateEditorState(newState: BookmarkDialogState) {
        editorState.value = newState
    }
}
