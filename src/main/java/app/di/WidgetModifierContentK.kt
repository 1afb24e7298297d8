package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import ui.account.deprecated.SocialNetworkDeprecatedLoginScreen as ScreenK

/**
 * The caller passes the modifier on each invocation, while the navigation controller is captured
 * once at construction.
 */
internal class WidgetModifierContentK(
    private val navController: NavHostController
) : @Composable (Modifier) -> Unit {

    @Composable
    override fun invoke(o: Modifier) {
        drawContent(o)
    }

    @Composable
    fun drawContent(modifier: Modifier) {
        ScreenK(modifier = modifier, navController = navController)
    }
}
