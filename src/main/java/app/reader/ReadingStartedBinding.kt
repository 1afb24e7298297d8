/*
 * Adapts a no-argument callback to ConcurrentReadingController.onReadingStarted, called once per
 * invocation.
 */
package app.reader

import app.editor.ConcurrentReadingController

/**
 * Binds the reading-started callback.
 */
internal class ReadingStartedBinding(
    private val viewModel: ConcurrentReadingController,
) : () -> Unit {
    override fun invoke() {
        viewModel.onReadingStarted()
    }
}
