/*
 * Renders the purchase screen as a composable taking a Modifier. The modifier comes from each
 * call, so the caller controls layout, and navigation uses the controller held from construction.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import purchase.PurchaseScreen
import androidx.navigation.NavHostController

internal class ModifierPanelContent(
    private val navController: NavHostController,
) : @Composable (Modifier) -> Unit {
    @Composable
    fun render(
        modifier: Modifier
    ) {
PurchaseScreen(modifier = modifier, navController = navController)    }

    @Composable
    override fun invoke(p1: Modifier) { render(p1) }
}
