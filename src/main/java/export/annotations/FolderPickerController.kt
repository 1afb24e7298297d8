/*
 * Connects a folder-picker UI to AnnotationsViewModel and its repository. The state flow merges
 * the layout's placed items, the folder list, a locally held selected annotation id and the
 * default folder id into one FoldersState. Commands launch coroutines in the view model's scope
 * that call the repository or switch interaction modes, and they report outcomes through the view
 * model's eventState and progressState flows.
 */
package export.annotations

import androidx.lifecycle.viewModelScope
import annotation.filterDownloaded
import annotations.AnnotationEvent as AnnotationUiState
import annotations.AnnotationsViewModel
import annotations.InteractionMode
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation
import app.domain.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FolderPickerController(
    private val viewModel: AnnotationsViewModel
) {

    /**
     * Only selectAnnotation and clearAnnotation write this id, and state opens the picker for the
     * placed item with this uuid.
     */
    private val selectedAnnotationId = MutableStateFlow<String?>(null)
    /**
     * Combined into state as a flow, so FoldersState.defaultFolderId follows repository changes
     * without a new call.
     */
    private val defaultFolderId = viewModel.annotationsRepository.defaultFolderId

    // The picker is open only while the selected annotation is still among the placed ones.
    val state: StateFlow<FoldersState> = combine(
        viewModel.layout.annotationsState,
        viewModel.annotationsFlow,
        selectedAnnotationId,
        defaultFolderId
    ) { layoutState, folders, selectedId, defaultId ->
        FoldersState(
            folders = folders,
            folderPickerState = layoutState
                .items
                ?.firstOrNull { it.annotation.uuid == selectedId }
                ?.annotation
                ?.let { annotation ->
                    FolderPickerState.Open(
                        annotation,
                        folders.filterDownloaded()
                    )
                }
                ?: FolderPickerState.Closed,
            defaultFolderId = defaultId
        )
    }.stateIn(viewModel.viewModelScope, SharingStarted.Lazily, FoldersState())

    fun createFolder(title: String) {
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.createFolder(title)
            // Emitted only after createFolder returns, so the event follows the repository write.
            viewModel.eventState.value = AnnotationUiState.FolderCreated
        }
    }

    fun openFolder(folder: AnnotationFolder) {
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.openFolder(folder)
        }
    }

    fun clearAnnotation() {
        // No placed item then matches the id, so state falls back to Closed on its next
        // combination.
        selectedAnnotationId.value = null
    }

    fun getViewModel(): AnnotationsViewModel {
        return viewModel
    }

    fun selectFolder(folder: AnnotationFolder) {
        viewModel.resetMode()
        viewModel.eventState.value = AnnotationUiState.FolderSelected(folder)
    }

    fun requestFolderEdit(folder: AnnotationFolder) {
        viewModel.setMode(InteractionMode.FolderEdit(folder))
    }

    fun requestFolderCopy(folder: AnnotationFolder) {
        viewModel.setMode(InteractionMode.FolderDisplayInfo(folder))
    }

    fun requestFolderDelete(folder: AnnotationFolder) {
        viewModel.setMode(InteractionMode.FolderDisplayMenu(folder))
    }

    fun selectAnnotation(annotation: PlacedAnnotation) {
        // Only the uuid is kept; if the annotation is not among the layout's items, the picker
        // stays Closed.
        selectedAnnotationId.value = annotation.uuid
    }

    fun checkFolderInUse(folder: AnnotationFolder) {
        viewModel.resetMode()
        viewModel.viewModelScope.launch {
            // Reads one snapshot of the view model state and does not keep observing it.
            val isReaderComponent = viewModel.state.first().isReaderLoggedIn
            if (isReaderComponent) {
                viewModel.eventState.value =
                    AnnotationUiState.FolderInUse(folder)
            } else {
                viewModel.eventState.value =
                    AnnotationUiState.Deletable
            }
        }
    }

    fun updateAnnotationFolders(annotation: PlacedAnnotation, folderIds: List<String>) {
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.updateAnnotationFolders(
                annotation,
                folderIds
            )
        }
    }

    fun deleteFolder(folder: AnnotationFolder) {
        viewModel.viewModelScope.launch {
            viewModel.annotationsRepository.deleteFolder(folder)
        }
    }

    fun moveFolder(folder: AnnotationFolder) {
        viewModel.viewModelScope.launch {
            // The mode is reset inside the coroutine, before the progress flag goes up.
            viewModel.resetMode()
            viewModel.progressState.value = true
            val result = viewModel.annotationsRepository.moveFolder(folder)
            if (result is Result.Error) {
                viewModel.eventState.value =
                    AnnotationUiState.Error(result.error)
            }
            // Cleared whether the move succeeded or returned Result.Error.
            viewModel.progressState.value = false
        }
    }

    fun expandFolder(folder: AnnotationFolder) {
        viewModel.viewModelScope.launch {
            viewModel.progressState.value = true
            val result = viewModel.annotationsRepository.expandFolder(folder)
            if (result is Result.Error) {
                viewModel.eventState.value =
                    AnnotationUiState.Error(result.error)
            }
            viewModel.progressState.value = false
        }
    }

    fun renameFolder(folder: AnnotationFolder, title: String) {
        viewModel.viewModelScope.launch {
            // The repository gets a copy carrying the new title; the caller's folder object keeps
            // its old title.
            viewModel.annotationsRepository.renameFolder(
                folder.copy(title = title)
            )
        }
    }
}
