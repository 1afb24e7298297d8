package app.reader.state

import app.editor.EditMode
import app.model2.Annotation2

/**
 * The graphic-annotation tool the PDF reader has chosen, as its pages take it: the page view model
 * works in [EditMode]s, each tool being one of them ([mode]).
 */
sealed class GaState(val mode: EditMode) {
    /** No tool: taps select text annotations and links. */
    data object Idle : GaState(EditMode.DefaultMode)

    /** The tools are open with none chosen: taps select drawings and text boxes. */
    data object Open : GaState(EditMode.OpenMode)

    /** The select tool: a frame selects the drawings and text boxes in it. */
    data object Selection : GaState(EditMode.ClosedMode)

    /** The eraser. */
    data object Eraser : GaState(EditMode.PassiveMode)

    /** The brush. */
    data object Drawing : GaState(EditMode.BrushMode())

    /** The text tool, editing [annotation] (or about to add a new text box when null). */
    data class Text(val annotation: Annotation2.GaText?) : GaState(EditMode.TextMode(annotation))

    /** A selected drawing being moved or resized. */
    data class Transform(val drawing: Annotation2.GaDrawing) : GaState(EditMode.DrawingSelectionMode(drawing))
}

/** The tool of this edit mode. */
val EditMode.gaState: GaState
    get() = when (this) {
        EditMode.DefaultMode -> GaState.Idle
        EditMode.OpenMode -> GaState.Open
        EditMode.ClosedMode -> GaState.Selection
        EditMode.PassiveMode -> GaState.Eraser
        is EditMode.BrushMode -> GaState.Drawing
        is EditMode.TextMode -> GaState.Text(textGA)
        is EditMode.DrawingSelectionMode -> GaState.Transform(drawingGA)
    }
