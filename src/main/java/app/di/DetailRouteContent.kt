/*
 * Renders the annotation folder share screen as a composable that takes a Modifier. The screen is
 * given the modifier and nav controller held from construction, so every call draws it the same
 * way.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import annotation.sharing.AnnotationFolderShareScreen as shareScreen
import androidx.navigation.NavHostController

internal class DetailRouteContent(
    private val modifier: Modifier,
    private val navController: NavHostController,
) : @Composable (Modifier) -> Unit {
    @Composable
    fun render(
        contentModifier: Modifier
    ) {
shareScreen(modifier = modifier, navController = navController)    }

    @Composable
    override fun invoke(p1: Modifier) { render(p1) }
}
