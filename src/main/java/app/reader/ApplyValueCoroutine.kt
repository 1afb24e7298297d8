/*
 * Scrolls the pager straight to a page fixed at construction, with no animation.
 */
package app.reader

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Moves [pagerState] to the given [page].
 */
internal class ApplyValueCoroutine(
    private val pagerState: PagerState,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the pager has scrolled to the stored page index.
        pagerState.scrollToPage(page)
    }
}
