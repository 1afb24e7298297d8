/*
 * Hides the modal bottom sheet when invoked as a suspend block; the received scope is not used.
 */
package app.reader

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the sheet's transition.
 */
internal class AnimateCoroutine(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the sheet has finished moving to its hidden value.
        sheetState.hide()
    }
}
