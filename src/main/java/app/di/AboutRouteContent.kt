/*
 * Supplies a navigation destination body: each call renders AboutScreen with the modifier and
 * navigation controller fixed when the object was built.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.about.AboutScreen

internal class AboutRouteContent(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Renders from constructor state alone, so one instance gives the same screen for any back
        // stack entry it is handed.
        AboutScreen(modifier = modifier, navController = navigator)
    }
}
