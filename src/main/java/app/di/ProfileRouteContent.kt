package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.ui.news.NewsScreen
import q.b_2
import r3.x_2

internal class ProfileRouteContent(
    private val modifier: Modifier,
    private val navController: x_2,
) : @Composable (b_2, NavBackStackEntry) -> Unit {
    @Composable
    fun render(
        scope: b_2,
        entry: NavBackStackEntry
    ) {
NewsScreen(modifier = modifier, navController = navController)    }

    @Composable
    override fun invoke(p1: b_2, p2: NavBackStackEntry) { render(p1, p2) }
}
