package ui.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.datastore.LayoutMode
import app.model2.LoadingStatus

// The library screen's names for state members.

/** The current library state. */
internal fun getState(state: State<LibraryState>): LibraryState = state.value

internal fun ItemsListState.isFiltering(): Boolean = isFiltering
internal fun ItemsListState.isCommonFiltersActive(): Boolean = isCommonFiltersActive
internal fun ItemsListState.isCategoriesFiltersActive(): Boolean = isCategoriesFiltersActive

/** The layout a new installation starts with. */
fun LayoutMode.Companion.default(): LayoutMode = default

/** Whether a download of this variant is queued, running, paused or failed. */
val LoadingStatus.isActive: Boolean get() = isActive()
