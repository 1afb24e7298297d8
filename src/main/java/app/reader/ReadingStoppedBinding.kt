/*
 * Adapts a no-argument callback to ConcurrentReadingController.onReadingStopped, called once per
 * invocation.
 */
package app.reader

import app.editor.ConcurrentReadingController

/**
 * Binds the reading-stopped callback.
 */
internal class ReadingStoppedBinding(
    private val viewModel: ConcurrentReadingController,
) : () -> Unit {
    override fun invoke() {
        viewModel.onReadingStopped()
    }
}
