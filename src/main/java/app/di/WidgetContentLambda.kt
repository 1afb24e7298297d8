/*
 * A composable function object that keeps a navigation controller and passes it, with the modifier
 * given at call time, to widgetScreen.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import widget.widgetScreen

internal class WidgetContentLambda(
    private val navController: NavHostController
) : @Composable (Modifier) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier) {
        widgetScreen(modifier, navController)
    }
}
