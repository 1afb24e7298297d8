package app.reader.model

import app.reader.ReaderViewModel

// The reader's view model under the names the page composable (PDFPage) uses.

/** The reader's audio player, which plays an annotation's audio attachment. */
val ReaderViewModel.audioPlayer get() = playbackController

/** The reader's toolbar, shown and hidden by a tap on the page. */
val ReaderViewModel.toolbar: ReaderToolbar get() = ReaderToolbar(this)

class ReaderToolbar(private val viewModel: ReaderViewModel) {
    fun toggle() = viewModel.toggleControls()
}
