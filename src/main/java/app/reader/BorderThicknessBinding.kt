package app.reader

import app.annotation.state.TextAnnotationController

/**
 * Binds the text border thickness callback.
 */
internal class BorderThicknessBinding(
    private val viewModel: TextAnnotationController,
) : (Int) -> Unit {
    /**
     * No thickness bounds are enforced here. The value reaches viewModel unchanged.
     */
    override fun invoke(value: Int) {
        viewModel.setBorderThickness(value)
    }
}
