/*
 * Adapts a ConcurrentReadingController to a no-argument function, so invoking it launches a
 * concurrent reading request.
 */
package app.reader

import app.editor.ConcurrentReadingController

internal class ConcurrentReadingLauncher(
    private val receiver: ConcurrentReadingController,
) : () -> Unit {
    fun launchReading() {
        receiver.launchConcurrentReadingRequest()
    }

    override operator fun invoke() {
        launchReading()
    }
}
