/*
 * Supplies a navigation destination body that renders LegalItemScreen, the same screen
 * DetailRouteContent2 renders, with the modifier and navigation controller held since
 * construction.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.legal.LegalItemScreen

internal class SettingsRouteContent2(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The modifier goes positionally as the first argument, while the controller goes by name.
        LegalItemScreen(modifier, navController = navigator, )
    }
}
