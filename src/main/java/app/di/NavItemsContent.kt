package app.di

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavController

internal class NavItemsContent(
    private val routes: List<Route>,
    private val currentRoute: String?,
    private val showLabels: Boolean,
    private val navController: NavController,
    private val isNewsEntry: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        drawContent(o as RowScope, o1 as Composer, (o2 as Number).toInt())
        return Unit
    }

    @OptIn(ExperimentalMaterialApi::class)
    fun drawContent(rowScope: RowScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(rowScope)) 4 else 2
        }
        if ((dirty and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1458281275, dirty, -1, "de.peltetro.lookup.LookUpBottomNavigation.<anonymous>.<anonymous> (MainScreen.kt:675)")
        }
        for (route in routes) {
            val selected = currentRoute != null && currentRoute.startsWith(route.routeName)
            // Badge is only shown on the news tab
            val showBadge = route.routeName == "news" && showLabels
            CompositionLocalProvider(
                LocalRippleConfiguration provides null,
                rememberComposableLambda(1657576890, true, NavItemContent(rowScope, selected, route, currentRoute, navController, isNewsEntry, showBadge), composer, 54),
                composer,
                ProvidedValue.`$stable` or 0x30
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
