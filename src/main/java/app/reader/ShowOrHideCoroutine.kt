/*
 * Shows or hides the bottom sheet so that it matches the pending URI state: open while a URI is
 * pending, hidden otherwise.
 */
package app.reader

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the sheet depending on whether a pending value is present.
 */
internal class ShowOrHideCoroutine(
    private val sheetState: ModalBottomSheetState,
    private val pendingUri: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only null counts as nothing pending, so any non-null value opens the sheet.
        if (pendingUri.readPendingUri() == null) {
            // Suspends until the sheet has finished animating to hidden.
            sheetState.hide()
        } else {
            // Suspends until the sheet has finished animating to its shown value.
            sheetState.show()
        }
    }
}
