/*
 * Adapts state.load() into a suspending (CoroutineScope) -> Unit block; the scope argument goes
 * unused.
 */
package app.htmlreader

import app.ui.AddImageBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class StateLoader(
    private val state: AddImageBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.load()
    }
}
