/*
 * Shows LibraryFiltersScreen as a navigation destination. An instance stores a modifier and a
 * controller; when invoked as a composable, it ignores the animation scope and back stack entry
 * and passes both values on.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import library.filter.LibraryFiltersScreen

internal class NavigationSearchRoute(
    private val modifier: Modifier,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        LibraryFiltersScreen(modifier = modifier, navController = navController)
    }
}
