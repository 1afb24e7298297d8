/*
 * Keeps an undo/redo history of drawing states in Compose state. drawingStates is the applied
 * stack and cancelledDrawingStates holds undone entries. pushState seeds a pathless baseline
 * before the first real state. Undo and redo move the last entry between the two lists. They then
 * save the brush settings of the new top applied entry to user preferences in a coroutine.
 */
package app.editor

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.annotation.state.DrawingState
import app.reader.ReaderViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HistoryController(private val viewModel: ReaderViewModel) {
    private val historyState = mutableStateOf(UndoRedoState())

    val history get() = historyState.value

    /**
     * More than one entry is required because the first is the baseline, which undo never removes.
     */
    val canUndo get() = history.drawingStates.size > 1

    val canRedo get() = history.cancelledDrawingStates.isNotEmpty()

    private fun setHistory(r: UndoRedoState) {
        historyState.value = r
    }

    /**
     * Reads the latest stored preferences and overwrites only thickness, opacity and color, so the
     * other fields are kept.
     */
    private fun persistState(s: DrawingState) {
        viewModel.viewModelScope.launch {
            val ga =
                viewModel.userPreferencesRepository.observeCount().first().gaPreferences
                    .copy(
                        brushThickness = s.thickness,
                        brushOpacity = s.opacity,
                        brushColor = s.color
                    )
            viewModel.userPreferencesRepository.saveDetail(ga)
        }
    }

    /**
     * Acts only when the current state has path points and at least one brush value differs. It
     * then appends a modified copy rather than replacing the entry. For example, changing
     * thickness from 4 to 8 on a drawn state adds a second entry with thickness 8. The new history
     * is built from drawingStates alone.
     */
    fun updateCurrent(thickness: Int, opacity: Int, color: Int) {
        history.currentState?.let { cs ->
            if (cs.path.points.isNotEmpty() && (cs.thickness != thickness || cs.opacity != opacity || cs.color != color)) {
                val updated = history.drawingStates.toMutableList().apply {
                    add(cs.copy(thickness = thickness, opacity = opacity, color = color))
                }
                setHistory(UndoRedoState(updated))
            }
        }
    }

    fun pushState(state: DrawingState) {
        val newList = history.drawingStates.toMutableList()
        // The first entry is a pathless baseline carrying the same brush settings
        if (newList.isEmpty()) {
            newList.add(DrawingState(
                thickness = state.thickness,
                color = state.color,
                opacity = state.opacity
            ))
        }

        newList.add(state)
        setHistory(UndoRedoState(newList))
    }

    fun undo(): DrawingState? {
        // Example: with applied [baseline, A, B] and undone [], undo leaves applied [baseline, A]
        // and undone [B]. It saves A's brush settings and returns the new history's currentState.
        if (history.drawingStates.size > 1) {
            val lastIndex = history.drawingStates.lastIndex
            val state = history.drawingStates.toMutableList().let { redoList ->
                history.cancelledDrawingStates.toMutableList()
                    .also { it.add(redoList.removeAt(lastIndex)) }
                    .let { UndoRedoState(redoList, it) }
                    .also { setHistory(it) }
                    .let {
                        persistState(redoList.last())
                        it.currentState
                    }
            }
            return state
        }
        return null
    }

    fun redo(): DrawingState? {
        if (history.cancelledDrawingStates.isNotEmpty()) {
            // The reverse of undo: the most recently undone entry goes back on top of the applied
            // stack, and its brush settings are saved.
            val lastIndex = history.cancelledDrawingStates.lastIndex
            val state = history.drawingStates.toMutableList().let { newList ->
                history.cancelledDrawingStates.toMutableList()
                    .also { newList.add(it.removeAt(lastIndex)) }
                    .let { UndoRedoState(newList, it) }
                    .also { setHistory(it) }
                    .let {
                        persistState(newList.last())
                        it.currentState
                    }
            }
            return state
        }
        return null
    }

    fun clearHistory() {
        setHistory(UndoRedoState())
    }
}
