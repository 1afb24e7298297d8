package app.reader

import B.C_2
import app.editor.SearchResultsState
import kotlinx.coroutines.CoroutineScope

/**
 * Moves to the page of the selected search result and then reports the settled page.
 */
internal class ApplySelectedValueCoroutine(
    private val results: SearchResultsState,
    private val pagerState: C_2,
    private val readerViewModel: ReaderViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (results.navigationEvent != null) {
            pagerState.Y(results.navigationEvent.pageIndex)
            readerViewModel.readerLifecycleController.onPageBecomesSettled()
        }
    }
}
