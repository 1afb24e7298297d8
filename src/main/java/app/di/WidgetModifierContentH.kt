package app.di

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import screenh.ScreenH

internal class WidgetModifierContentH(
    private val navController: NavHostController
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        drawContent(o as Modifier, o1 as Composer, (o2 as Number).toInt())
        return Unit
    }

    fun drawContent(modifier: Modifier, composer: Composer, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(modifier)) 4 else 2
        }
        if ((dirty and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1633134571, dirty, -1, "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:349)")
        }
        ScreenH(modifier, navController, null, composer, dirty and 14, 4)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
