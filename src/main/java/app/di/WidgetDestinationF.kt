package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screenf.ScreenF

internal class WidgetDestinationF(
    private val modifier: Modifier,
    private val navController: NavHostController
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        drawContent(o as AnimatedContentScope, o1 as NavBackStackEntry, o2 as Composer, (o3 as Number).toInt())
        return Unit
    }

    fun drawContent(scope: AnimatedContentScope, it: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(379391838, changed, -1, "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:335)")
        }
        ScreenF(modifier, navController, false, null, composer, 0, 12)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
