package app.reader

import app.editor.SearchResultsState
import kotlinx.coroutines.CoroutineScope

/**
 * Notifies the lifecycle controller when the search results are empty.
 */
internal class CheckEmptyCoroutine(
    private val results: SearchResultsState,
    private val readerViewModel: ReaderViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the empty case is reported. A non-empty result list leaves the lifecycle controller
        // untouched.
        if (results.searchResults.isEmpty()) {
            readerViewModel.readerLifecycleController.onSearchResultsEmptied()
        }
    }
}
