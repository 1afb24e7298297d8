package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import html.media.HtmlMediaResourcesViewer

internal class BarcodeRouteContent(
    private val navigator: NavHostController,
    private val modifier: Modifier,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -149791988,
                changed,
                -1,
                "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:605)",
            )
        }
        HtmlMediaResourcesViewer.Viewer(
            navigator,
            modifier,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
