/*
 * Renders the print shop screen as a composable taking a Modifier. Unlike the route classes, the
 * caller supplies the modifier on each call, while the nav controller stays fixed.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import printshop.printShopScreen
import androidx.navigation.NavHostController

internal class ModifierListContent(
    private val navController: NavHostController,
) : @Composable (Modifier) -> Unit {
    @Composable
    fun render(
        modifier: Modifier
    ) {
printShopScreen(modifier = modifier, navController = navController)    }

    @Composable
    override fun invoke(p1: Modifier) { render(p1) }
}
