/*
 * Clears the pending URI state, but only when the sheet has settled at Hidden; in any other sheet
 * value the state is left as it is.
 */
package app.reader

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Clears the pending value once the sheet is hidden.
 */
internal class HideIfHiddenCoroutine(
    private val sheetState: ModalBottomSheetState,
    private val pendingUri: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // currentValue is the last settled value, so a sheet that is still animating towards
        // Hidden does not count yet.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            // Clearing the pending URI to null marks that no URI is waiting for the sheet.
            pendingUri.setPendingUriState(null)
        }
    }
}
