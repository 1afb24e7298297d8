package app.di

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.annotations.detail.PdfScreen
import q.b_2
import r3.x_2

internal class PdfRouteContent(
    private val modifier: Modifier,
    private val navController: x_2,
) : @Composable (b_2, NavBackStackEntry) -> Unit {
    @Composable
    fun render(
        scope: b_2,
        entry: NavBackStackEntry
    ) {
PdfScreen(
    title = entry.arguments?.getString("title") ?: "",
    uri = entry.arguments?.getString("uri")?.let { Uri.parse(it) } ?: Uri.EMPTY,
    modifier = modifier,
    navController = navController
)    }

    @Composable
    override fun invoke(p1: b_2, p2: NavBackStackEntry) { render(p1, p2) }
}
