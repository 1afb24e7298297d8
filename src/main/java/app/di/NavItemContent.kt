/*
 * Draws one bottom navigation tab and navigates on tap. Invoking the object calls drawContent,
 * which emits a BottomNavigationItem with a NavItemLabelContent as its icon. It also passes a
 * remembered handler that calls navigateIfNeeded, which sets up the navigation through
 * navigateToTab and popUpToStart.
 */
package app.di

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        drawContent()
    }

    @Composable
    fun drawContent() {
        val theme = MaterialTheme
        val selectedColor = theme.colors.primary
        val unselectedColor = theme.colors.onBackground
        // Remembered click handler, recreated only when its inputs change
        val onClick = remember(route, currentRoute, navController, showLabels) {
            { navigateIfNeeded(route, currentRoute, navController, showLabels) }
        }
        with(rowScope) {
            // isNewsEntry becomes the icon's visible flag, which decides whether the dot badge is
            // drawn; no text label is passed.
            BottomNavigationItem(
                selected, onClick,
                NavItemLabelContent(selected, route, isNewsEntry),
                selectedContentColor = selectedColor, unselectedContentColor = unselectedColor
            )
        }
    }

    companion object {
        private fun navigateIfNeeded(route: Route, currentRoute: String?, navController: NavController, showLabels: Boolean): Unit {
            // This is an exact match, unlike the prefix test that marks a tab selected, so tapping
            // "library" while on "library/downloads" still navigates.
            if (route.routeName != currentRoute) {
                navController.navigate(route.routeName) { navigateToTab(navController, this) }
                // For the library tab with labels shown, pops back to the library entry itself,
                // keeping it and dropping the entries above it without saving their state.
                if (route == Route.Library && showLabels) {
                    navController.popBackStack(route.routeName, false, false)
                }
            }
            return Unit
        }

        // Pops up to the graph's start destination before navigating to the tab
        private fun navigateToTab(navController: NavController, navOptions: NavOptionsBuilder): Unit {
            // Clears the stack above the start destination so tabs do not pile up. Single top
            // avoids a second copy of the tab, and restoreState brings back the state saved when
            // it was popped.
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
