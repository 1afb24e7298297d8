package app.reader

import M.s0_2
import M.t0_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Clears the pending value once the sheet is hidden.
 */
internal class HideIfHiddenCoroutine(
    private val sheetState: s0_2,
    private val pendingUri: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sheetState.e() == t0_2.Hidden) {
            pendingUri.setPendingUriState(null)
        }
    }
}
