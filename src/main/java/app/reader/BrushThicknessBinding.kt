/*
 * Forwards each Int it receives to EditorModeController.setBrushThickness, with no conversion or
 * range check.
 */
package app.reader

import app.editor.EditorModeController

/**
 * Binds the brush thickness callback.
 */
internal class BrushThicknessBinding(
    private val viewModel: EditorModeController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setBrushThickness(value)
    }
}
