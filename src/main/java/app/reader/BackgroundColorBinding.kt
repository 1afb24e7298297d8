/*
 * Adapts an Int callback to TextAnnotationController.setBackgroundColor, passing each value
 * through unchanged.
 */
package app.reader

import app.annotation.state.TextAnnotationController

/**
 * Binds the background color callback.
 */
internal class BackgroundColorBinding(
    private val viewModel: TextAnnotationController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // The value is passed on as given, with no range check here.
        viewModel.setBackgroundColor(value)
    }
}
