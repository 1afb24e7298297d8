/*
 * Holds the reader's current edit mode in Compose state and exposes the stored brush preferences
 * as a StateFlow. Every mode change goes through setMode. Toggling and dismissing also reset the
 * view model's control state. The pen setters copy the latest uiState snapshot, change one field
 * and save it back through the preferences repository.
 */
package app.editor

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.datastore.GAPreferences
import app.reader.ReaderViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EditorModeController(private val viewModel: ReaderViewModel) {
    private val modeState = mutableStateOf<EditMode>(EditMode.DefaultMode)

    val mode: EditMode get() = modeState.value

    fun setMode(mode: EditMode) {
        modeState.value = mode
    }

    /**
     * Only DefaultMode switches to OpenMode. Any other mode, including brush, text or selection,
     * goes back to DefaultMode.
     */
    fun toggleMode() {
        val newMode =
            if (mode == EditMode.DefaultMode) EditMode.OpenMode else EditMode.DefaultMode
        setMode(newMode)
        viewModel.controlsState.reset()

        // The coroutine reads mode when it runs, so it normally sees the mode just set. For a
        // signed-out user entering OpenMode, controls are shown only when the app state asks for
        // the create-annotation alert.
        viewModel.viewModelScope.launch {
            if (mode == EditMode.OpenMode) {
                val isSignedIn = viewModel.accountRepository.observeSignedIn().first()
                if (!isSignedIn) {
                    val appState = viewModel.appStateRepository.observe().first()
                    if (appState.showCreateAnnotationAlertForUnauthorizedUser) {
                        viewModel.showControls()
                    }
                }
            }
        }
    }

    /**
     * Collection starts eagerly in the view model scope, so value holds a default GAPreferences
     * until the repository first emits.
     */
    val uiState: StateFlow<GAPreferences> = viewModel.userPreferencesRepository
        .observeCount()
        .map { it.gaPreferences }
        .stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            GAPreferences()
        )

    fun setPenColor(color: Int) {
        viewModel.viewModelScope.launch {
            // Copying the current snapshot keeps every other saved preference field unchanged.
            val next = uiState.value.copy(brushColor = color)
            viewModel.userPreferencesRepository.saveDetail(next)
        }
    }

    fun setPenOpacity(o: Int) {
        viewModel.viewModelScope.launch {
            val next = uiState.value.copy(brushOpacity = o)
            viewModel.userPreferencesRepository.saveDetail(next)
        }
    }

    fun setPenWidth(strokeWidth: Int) {
        viewModel.viewModelScope.launch {
            val next = uiState.value.copy(brushThickness = strokeWidth)
            viewModel.userPreferencesRepository.saveDetail(next)
        }
    }

    /**
     * Steps back one level: brush, text and drawing-selection modes return to OpenMode, and any
     * other non-default mode returns to DefaultMode. Returns true when it changed the mode and
     * false when the mode was already DefaultMode.
     */
    fun dismissMode(): Boolean {
        if (mode != EditMode.DefaultMode) {
            setMode(
                if (mode is EditMode.DrawingSelectionMode || mode is EditMode.BrushMode || mode is EditMode.TextMode)
                    EditMode.OpenMode
                else
                    EditMode.DefaultMode
            )
            viewModel.controlsState.reset()
            return true
        }
        return false
    }
}
