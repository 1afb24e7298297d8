/*
 * Renders the page share screen as a composable taking a Modifier. The modifier is applied per
 * call rather than stored, and the nav controller is held from construction.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.documents.viewer.PageShareScreen
import androidx.navigation.NavHostController

internal class ModifierRouteContent(
    private val navController: NavHostController,
) : @Composable (Modifier) -> Unit {
    @Composable
    fun render(
        modifier: Modifier
    ) {
PageShareScreen(modifier = modifier, navController = navController)    }

    @Composable
    override fun invoke(p1: Modifier) { render(p1) }
}
