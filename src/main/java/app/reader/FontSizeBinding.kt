/*
 * Forwards each Int it receives to TextAnnotationController.setFontSize, with no conversion or
 * range check.
 */
package app.reader

import app.annotation.state.TextAnnotationController

/**
 * Binds the font size callback.
 */
internal class FontSizeBinding(
    private val viewModel: TextAnnotationController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setFontSize(value)
    }
}
