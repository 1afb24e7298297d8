/*
 * Forwards each Int it receives to EditorModeController.setBrushColor without changing it.
 */
package app.reader

import app.editor.EditorModeController

/**
 * Binds the brush color callback.
 */
internal class BrushColorBinding(
    private val viewModel: EditorModeController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setBrushColor(value)
    }
}
