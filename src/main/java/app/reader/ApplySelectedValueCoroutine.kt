package app.reader

import androidx.compose.foundation.pager.PagerState
import app.editor.SearchResultsState
import kotlinx.coroutines.CoroutineScope

/**
 * Moves to the page of the selected search result and then reports the settled page.
 */
internal class ApplySelectedValueCoroutine(
    private val results: SearchResultsState,
    private val pagerState: PagerState,
    private val readerViewModel: ReaderViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a navigation event, nothing scrolls and the settled callback is never fired.
        if (results.navigationEvent != null) {
            pagerState.scrollToPage(results.navigationEvent.pageIndex)
            // This is reached only after scrollToPage returns, so the pager already shows the
            // target page.
            readerViewModel.readerLifecycleController.onPageBecomesSettled()
        }
    }
}
