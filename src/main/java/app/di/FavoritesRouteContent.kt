/*
 * Renders the attachments screen for a navigation destination, handing it the modifier and nav
 * controller held from construction. It reads nothing from the back-stack entry, so each visit to
 * the route shows the same screen.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.annotations.detail.AttachmentsScreen as attachmentsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavHostController

internal class FavoritesRouteContent(
    private val modifier: Modifier,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
attachmentsScreen(modifier = modifier, navController = navController)    }

    /**
     * Calling the instance as a function runs render with the same two arguments.
     */
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) { render(p1, p2) }
}
