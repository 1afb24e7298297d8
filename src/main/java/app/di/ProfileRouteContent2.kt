/*
 * Supplies a navigation destination body that renders SignUpScreen with the modifier and
 * navigation controller captured at construction, reading those fields on every composition.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.register.viewmodel.SignUpScreen

/**
 * Both fields are fixed for the object's life; a different modifier or controller needs a new
 * instance.
 */
internal class ProfileRouteContent2(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SignUpScreen(
            modifier = modifier,
            navController = navigator,
        )
    }
}
