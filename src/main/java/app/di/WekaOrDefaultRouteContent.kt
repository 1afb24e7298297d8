/*
 * Supplies a navigation destination body that chooses the login screen at composition time,
 * passing the same modifier and navigation controller to whichever screen the check selects.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import account.login.weka.WekaLoginScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account.login.LoginScreen
import app.flow.SearchHistoryDao

internal class WekaOrDefaultRouteContent(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Evaluated on every composition: WekaLoginScreen when type equals SearchHistoryDao.WEKA,
        // LoginScreen for any other value.
        if (LibraryError.Companion.type == SearchHistoryDao.WEKA) {
            WekaLoginScreen(
                modifier = modifier,
                navController = navigator,
            )
        } else {
            LoginScreen(
                modifier = modifier,
                navController = navigator,
            )
        }
    }
}
