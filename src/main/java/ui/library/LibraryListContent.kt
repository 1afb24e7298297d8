/*
 * Composable that reads the layout mode from library state and passes it, with the view model, to
 * toggleLibraryViewWidget.
 */
package ui.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class LibraryListContent(
    private val viewModel: LibraryViewModel,
    private val state: State<LibraryState>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val libraryMode = getState(state).libraryView

        toggleLibraryViewWidget(libraryMode, viewModel)
    }
}
