package app.di

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.search2.SearchScreen

internal class ModifierHostContent(
    private val navigator: NavHostController,
 ) : (Modifier, Composer, Int) -> Unit {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        var tmp0_dirty = changed
        if (changed and 0x6 == 0) {
            tmp0_dirty = tmp0_dirty or
                if (composer.changed(modifier)) 0x4 else 0x2
        }
        // Skip recomposition when the modifier is unchanged
        if (tmp0_dirty and 0x13 == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1511266088,
                    tmp0_dirty,
                    -1,
                    "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:263)",
                )
            }
             SearchScreen(
                modifier = modifier,
                navigator = navigator,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
     }
}
