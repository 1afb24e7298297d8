package app.reader

import B.C_2
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the pager to the page held in [pageState], if any.
 */
internal class ApplyFloatValueCoroutine(
    private val pageState: State<Int?>,
    private val pagerState: C_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pageState.pageIndexOf()?.let { pageIndex ->
            pagerState.Y(pageIndex)
        }
    }
}
