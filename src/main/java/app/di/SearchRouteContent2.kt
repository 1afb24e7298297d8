/*
 * Supplies a navigation destination body that renders LibraryDownloadsScreen, imported under the
 * alias downloadsScreen, with the modifier and navigation controller given at construction.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.documents.versions.LibraryDownloadsScreen as downloadsScreen

internal class SearchRouteContent2(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The lowercase alias still names the LibraryDownloadsScreen composable; both arguments go
        // by name.
        downloadsScreen(modifier = modifier, navController = navigator, )
    }
}
