package app.editor

import app.annotation.state.DrawingState

data class UndoRedoState(
    val drawingStateList: List<DrawingState> = emptyList(),
    val cancelledDrawingStateList: List<DrawingState> = emptyList(),
) {
    val currentState: DrawingState? = drawingStateList.lastOrNull()
}
