/*
 * Composable content that shows the search mode selector, fed the current mode and a setter tied
 * to the view model.
 */
package app.search2

import app.datastore.SearchMode as Page2
import app.search.widget.SearchWidget
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class SearchBarContent(val viewModel: ReaderViewModel, val uiState: State<*>) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() = content()

    @Composable
    fun content() {
        // The null-safe call leaves the mode null when no state is returned.
        val searchMode = getUiState(uiState)?.searchMode
        // Keyed on the view model, so recomposition reuses one setter until the view model
        // changes.
        val onSearchModeSelected = remember(viewModel) {
            SearchModeSetter(viewModel)
        }
        SearchWidget.SearchModeSelector(
            searchMode = searchMode,
            onSearchModeSelected = onSearchModeSelected as Function1<Page2, Unit>,
        )
    }
}
