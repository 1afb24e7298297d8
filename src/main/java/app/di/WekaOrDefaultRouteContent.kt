package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import account.login.weka.WekaLoginScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account.login.LoginScreen
import app.flow.SearchHistoryDao

internal class WekaOrDefaultRouteContent(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1052839359,
                changed,
                -1,
                "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:560)",
            )
        }
        if (LibraryError.Companion.type == SearchHistoryDao.WEKA) {
            composer.startReplaceableGroup(-1852863636)
            WekaLoginScreen(
                modifier = modifier,
                navigator = navigator,
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1852748688)
            LoginScreen(
                modifier = modifier,
                navigator = navigator,
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
