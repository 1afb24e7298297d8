package app.reader

import app.annotation.state.TextAnnotationController

/**
 * Binds the text border color callback.
 */
internal class BorderColorBinding(
    private val viewModel: TextAnnotationController,
) : (Int) -> Unit {
    /**
     * Nothing is range-checked here. The value reaches viewModel unchanged.
     */
    override fun invoke(value: Int) {
        viewModel.setBorderColor(value)
    }
}
