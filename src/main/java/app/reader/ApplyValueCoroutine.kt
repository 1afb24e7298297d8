package app.reader

import B.C_2
import kotlinx.coroutines.CoroutineScope

/**
 * Moves [pagerState] to the given [page].
 */
internal class ApplyValueCoroutine(
    private val pagerState: C_2,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.Y(page)
    }
}
