package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import account.login.weka.WekaWebScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class WebViewRouteContent(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                2096627328,
                changed,
                -1,
                "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:567)",
            )
        }
        // Falls back to a blank page when no url argument is present
        val url = backStackEntry.arguments?.getString("url") ?: "about:blank"
        WekaWebScreen(
            modifier = modifier,
            navigator = navigator,
            url = url,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
