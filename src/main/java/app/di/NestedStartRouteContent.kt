/*
 * Supplies a navigation destination body that renders AccountRootScreen from the stored navigation
 * controller alone; this class holds no modifier, so no caller-supplied modifier reaches the
 * screen.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account.AccountRootScreen

internal class NestedStartRouteContent(
    private val navigator: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AccountRootScreen(navController = navigator)
    }
}
