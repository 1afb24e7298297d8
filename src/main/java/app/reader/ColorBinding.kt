/*
 * Forwards each Int it receives to AnnotationDrawingController.setColor, with no conversion or
 * check.
 */
package app.reader

import app.annotation.state.AnnotationDrawingController

/**
 * Binds the drawing color callback.
 */
internal class ColorBinding(
    private val viewModel: AnnotationDrawingController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setColor(value)
    }
}
