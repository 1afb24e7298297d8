/*
 * Forwards each Int it receives to AnnotationDrawingController.setThickness, with no conversion or
 * range check.
 */
package app.reader

import app.annotation.state.AnnotationDrawingController

/**
 * Binds the drawing thickness callback.
 */
internal class ThicknessBinding(
    private val viewModel: AnnotationDrawingController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.setThickness(value)
    }
}
