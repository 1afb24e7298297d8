package app.editor

import app.annotation.model.SelectedAnnotation

/**
 * The PDF reader's annotation tool state, as its screen names it: each case stands for one
 * [EditMode] of the reader's [EditorModeController] ([mode]); [EditMode.editorState] maps back.
 */
sealed class EditorState {
    /**
     * Each case stands for one EditMode, and editorState below maps each mode back, so a new case
     * needs both directions.
     */
    abstract val mode: EditMode

    /** Reading: no tools shown. */
    data object Reading : EditorState() { override val mode: EditMode get() = EditMode.DefaultMode }

    /** The tools are shown with none chosen. */
    data object None : EditorState() { override val mode: EditMode get() = EditMode.OpenMode }

    /** The select tool. */
    data object Selection : EditorState() { override val mode: EditMode get() = EditMode.ClosedMode }

    /** The eraser. */
    data object Eraser : EditorState() { override val mode: EditMode get() = EditMode.PassiveMode }

    /** The brush, with the popup of [option] open. */
    data class NewDrawing(val option: BrushOption = BrushOption.None) : EditorState() {
        override val mode: EditMode get() = EditMode.BrushMode(option)
    }

    /** A drawing selected to be changed, with the popup of [option] open. */
    data class Drawing(
        val annotation: SelectedAnnotation.Drawing,
        val option: BrushOption = BrushOption.None,
    ) : EditorState() {
        /**
         * Only annotation.drawing reaches the mode; mapping back builds a new
         * SelectedAnnotation.Drawing from drawingGA.
         */
        override val mode: EditMode get() = EditMode.DrawingSelectionMode(annotation.drawing, option)
    }

    /** The text tool on [annotation] (a new text box when null), with the popup of [option] open. */
    data class TextBox(
        val annotation: SelectedAnnotation.Text? = null,
        val option: TextBoxOption = TextBoxOption.None,
    ) : EditorState() {
        /**
         * A null annotation passes null text, meaning a new text box; mapping back turns a null
         * textGA into a null annotation again.
         */
        override val mode: EditMode get() = EditMode.TextMode(annotation?.text, option)
    }
}

/** The brush setting whose popup is open, as the PDF screen names [BrushProperty]. */
typealias BrushOption = BrushProperty

/** The text-box setting whose popup is open, as the PDF screen names [TextProperty]. */
typealias TextBoxOption = TextProperty

/** The tool state of this edit mode. */
val EditMode.editorState: EditorState
    get() = when (this) {
        // The four object modes map one to one onto the object states, though the names differ:
        // ClosedMode is Selection and PassiveMode is Eraser.
        EditMode.DefaultMode -> EditorState.Reading
        EditMode.OpenMode -> EditorState.None
        EditMode.ClosedMode -> EditorState.Selection
        EditMode.PassiveMode -> EditorState.Eraser
        is EditMode.BrushMode -> EditorState.NewDrawing(popupState)
        is EditMode.DrawingSelectionMode -> EditorState.Drawing(SelectedAnnotation.Drawing(drawingGA), popupState)
        is EditMode.TextMode -> EditorState.TextBox(textGA?.let { SelectedAnnotation.Text(it) }, popupState)
    }
