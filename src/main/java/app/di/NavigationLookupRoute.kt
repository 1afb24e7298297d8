/*
 * Shows the library screen as a navigation destination. An instance stores a modifier and a
 * controller; when invoked as a composable, it ignores the animation scope and back stack entry
 * and calls LibraryScreen, imported as libraryScreen.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.library.LibraryScreen as libraryScreen

internal class NavigationLookupRoute(
    private val modifier: Modifier,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        libraryScreen(modifier = modifier, navController = navController
        )
    }
}
