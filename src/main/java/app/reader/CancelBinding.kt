/*
 * Adapts a no-argument callback to AnnotationEraserController.cancel, called once per invocation.
 */
package app.reader

import app.annotation.state.AnnotationEraserController

/**
 * Binds the cancel callback.
 */
internal class CancelBinding(
    private val viewModel: AnnotationEraserController,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancel()
    }
}
