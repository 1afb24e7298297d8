package app.reader

import M.s0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the sheet's transition.
 */
internal class AnimateCoroutine(
    private val sheetState: s0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.i()
    }
}
