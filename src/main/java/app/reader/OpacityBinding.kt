/*
 * Adapts an Int callback to AnnotationDrawingController.setOpacity, passing each value through
 * unchanged.
 */
package app.reader

import app.annotation.state.AnnotationDrawingController

/**
 * Binds the drawing opacity callback.
 */
internal class OpacityBinding(
    private val viewModel: AnnotationDrawingController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setOpacity(value)
    }
}
