package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import account.login.weka.WekaWebScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class WebViewRouteContent(
    private val modifier: Modifier,
    private val navigator: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Falls back to a blank page when no url argument is present
        val url = backStackEntry.arguments?.getString("url") ?: "about:blank"
        // A null arguments bundle and an absent key both reach the fallback, so WekaWebScreen
        // always receives a non-null url.
        WekaWebScreen(
            modifier = modifier,
            navController = navigator,
            url = url,
        )
    }
}
