/*
 * Suspend block that shows the bottom sheet and returns only after SheetState.show() completes;
 * the opt-in is required because SheetState is an experimental Material3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.annotations.detail

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

internal class AwaitCollectJob(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.show()
    }
}
