package ui.library

import androidx.compose.runtime.Composable
import app.datastore.LayoutMode

// The library screen's names for its widgets.

/** The grid/list switch of the library's top bar. */
@Composable
internal fun toggleLibraryViewWidget(libraryView: LayoutMode, viewModel: LibraryViewModel) =
    ToggleLibraryViewWidget(libraryView, viewModel)
