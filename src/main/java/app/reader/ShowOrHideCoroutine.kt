package app.reader

import M.s0_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the sheet depending on whether a pending value is present.
 */
internal class ShowOrHideCoroutine(
    private val sheetState: s0_2,
    private val pendingUri: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (pendingUri.readPendingUri() == null) {
            sheetState.i()
        } else {
            sheetState.l()
        }
    }
}
