/*
 * Shows one of two menu layouts, tablet or phone, and decides which each time it composes. Both
 * branches share the modifier and nav controller given to the constructor, so either layout
 * navigates through the same controller.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import menu.MenuScreenTablet
import menu.MenuScreenPhone as menuScreenPhone
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavHostController

internal class ConditionalRouteContent(
    private val modifier: Modifier,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The check runs on every composition, so a change in ScreenSizeChecks.isLargeScreen()
        // swaps layouts: true gives the tablet menu, false the phone menu.
        if (ScreenSizeChecks.isLargeScreen()) {
            MenuScreenTablet(modifier = modifier, navController = navController)
        } else {
            menuScreenPhone(modifier = modifier, navController = navController)
        }    }

    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) { render(p1, p2) }
}
