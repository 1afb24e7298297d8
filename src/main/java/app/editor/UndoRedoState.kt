package app.editor

import app.annotation.state.DrawingState

data class UndoRedoState(
    val drawingStateList: List<DrawingState> = emptyList(),
    val cancelledDrawingStateList: List<DrawingState> = emptyList(),
) {
    /**
     * Computed once from drawingStateList; null when there are no steps.
     */
    val currentState: DrawingState? = drawingStateList.lastOrNull()

    /** The drawing steps, oldest first; the last one is the current state. */
    val drawingStates: List<DrawingState> get() = drawingStateList

    /** The undone steps, which redo brings back (last undone last). */
    val cancelledDrawingStates: List<DrawingState> get() = cancelledDrawingStateList
}
