package app.reader

import app.editor.SearchNavigator

/**
 * Binds the forward navigation callback.
 */
internal class NavigateForwardBinding(
    private val viewModel: SearchNavigator,
) : () -> Unit {
    /**
     * Every invocation calls through. No bounds check on the position happens here.
     */
    override fun invoke() {
        viewModel.navigateForward()
    }
}
