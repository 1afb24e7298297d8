/*
 * Wraps ScreenH (ActivationCodeDetailsScreen) as a composable that takes a Modifier. The modifier
 * comes in on each call, while the controller is fixed at construction.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import activation.codes.ActivationCodeDetailsScreen as ScreenH

internal class WidgetModifierContentH(
    private val navController: NavHostController
) : @Composable (Modifier) -> Unit {

    @Composable
    override fun invoke(o: Modifier) {
        drawContent(o)
    }

    @Composable
    fun drawContent(modifier: Modifier) {
        ScreenH(modifier = modifier, navController = navController)
    }
}
