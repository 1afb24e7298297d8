/*
 * Adapts an Int callback to TextAnnotationController.setFontColor, passing each value through
 * unchanged.
 */
package app.reader

import app.annotation.state.TextAnnotationController

/**
 * Binds the font color callback.
 */
internal class FontColorBinding(
    private val viewModel: TextAnnotationController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setFontColor(value)
    }
}
