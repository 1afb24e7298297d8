package app.reader

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the pager to the page held in [pageState], if any.
 */
internal class ApplyFloatValueCoroutine(
    private val pageState: State<Int?>,
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null index leaves the pager where it is. scrollToPage jumps without animating.
        pageState.pageIndexOf()?.let { pageIndex ->
            pagerState.scrollToPage(pageIndex)
        }
    }
}
