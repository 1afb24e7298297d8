package app.reader

import app.editor.SearchNavigator

/**
 * Binds the back navigation callback.
 */
internal class NavigateBackBinding(
    private val viewModel: SearchNavigator,
) : () -> Unit {
    /**
     * Every invocation calls through. No bounds check on the position happens here.
     */
    override fun invoke() {
        viewModel.navigateBack()
    }
}
