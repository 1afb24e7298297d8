package app.di

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

internal class NavItemContent(
    private val rowScope: RowScope,
    private val selected: Boolean,
    private val route: Route,
    private val currentRoute: String?,
    private val navController: NavController,
    private val showLabels: Boolean,
    private val isNewsEntry: Boolean
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        drawContent(o as Composer, (o1 as Number).toInt())
        return Unit
    }

    fun drawContent(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1657576890, changed, -1, "de.peltetro.lookup.LookUpBottomNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:679)")
        }
        val theme = MaterialTheme
        val selectedColor = theme.colors.primary
        val unselectedColor = theme.colors.onBackground
        composer.startReplaceGroup(-1587829874)
        val invalid = composer.changed(route) or composer.changed(currentRoute) or composer.changedInstance(navController) or composer.changed(showLabels)
        var onClick = composer.rememberedValue()
        // Remembered click handler, recreated only when its inputs change
        if (invalid || onClick === Composer.Empty) {
            onClick = { navigateIfNeeded(route, currentRoute, navController, showLabels) }
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        BottomNavigationItem(
            rowScope, selected, onClick as () -> Unit,
            rememberComposableLambda(-194116005, true, NavItemLabelContent(selected, route, isNewsEntry), composer, 54),
            null, false, null, false, null, selectedColor, unselectedColor, composer, 3072, 0, 248
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        private fun navigateIfNeeded(route: Route, currentRoute: String?, navController: NavController, showLabels: Boolean): Unit {
            if (route.routeName != currentRoute) {
                navController.navigate(route.routeName) { navigateToTab(navController, this) }
                if (route == Route.LibraryRoute && showLabels) {
                    navController.popBackStack(route.routeName, false, false)
                }
            }
            return Unit
        }

        // Pops up to the graph's start destination before navigating to the tab
        private fun navigateToTab(navController: NavController, navOptions: NavOptionsBuilder): Unit {
            navOptions.popUpTo(navController.graph.startDestinationId) { popUpToStart(this) }
            navOptions.launchSingleTop = true
            navOptions.restoreState = true
            return Unit
        }

        private fun popUpToStart(popUpTo: PopUpToBuilder): Unit {
            popUpTo.saveState = true
            return Unit
        }
    }
}
