/*
 * Suspend callback that clears focus when the view model is idle and has no query.
 */
package app.search2

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

class ClearFocusIfEmpty(
    val viewModel: ReaderViewModel,
    val focusManager: FocusManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Both conditions must hold, so a non-null query keeps focus even when no search is
        // running.
        if (!viewModel.isSearching && viewModel.query == null) {
            focusManager.clearFocus()
        }
    }
}
