/*
 * Adapts an Int callback to EditorModeController.setBrushOpacity, passing the value through
 * unchanged.
 */
package app.reader

import app.editor.EditorModeController

/**
 * Binds the brush opacity callback.
 */
internal class BrushOpacityBinding(
    private val viewModel: EditorModeController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setBrushOpacity(value)
    }
}
