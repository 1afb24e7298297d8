/*
 * A lazy list item that draws nothing except a blank vertical gap, whose height is
 * DensityUtils.spacesForCount(3); the item scope goes unused.
 */
package app.textinput

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.share.DensityUtils

internal object InstallationsLimitFooterContent : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Spacer(
            Modifier.height(
                DensityUtils.spacesForCount(3)
            )
        )
    }
}
