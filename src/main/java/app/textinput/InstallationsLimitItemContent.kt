/*
 * A lazy list item that shows a busy state: an indeterminate circular progress indicator centred
 * in a full-width box.
 */
package app.textinput

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.share.DensityUtils

internal object InstallationsLimitItemContent : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Two spacing units of padding on every side give the spinner room, and the full width
        // lets Alignment.Center put it in the middle of the row.
        val modifier = Modifier.fillMaxWidth().padding(
            DensityUtils.spacesForCount(2)
        )
        Box(modifier) {
            CircularProgressIndicator(
                Modifier.align(
                    Alignment.Center
                )
            )
        }
    }
}
