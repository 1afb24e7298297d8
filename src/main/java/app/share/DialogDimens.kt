/*
 * Fits a dialog to the screen in dp, using the configuration and the navigation-bar insets.
 */
package app.share

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

object DialogDimens {
    @Composable
    fun dialogSize(f: Dp): DpSize {
        return computeDialogSize(f)
    }

    @Composable
    private fun computeDialogSize(f: Dp): DpSize {
        val d = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        val k = LocalConfiguration.current.screenWidthDp
        // Width is 90% of the screen width, at most 600 dp. Height is [f] capped at screen height
        // minus the bar, so an 800 dp screen with a 48 dp bar and 900 dp asked gives 752 dp.
        val j = DpSize(Dp(Math.min(k * 0.9f, 600.0f)), Dp(Math.min(LocalConfiguration.current.screenHeightDp - d.value, f.value)))
        return j
    }

}
