/*
 * Builds the PDF screen for a navigation destination from the back-stack entry's string arguments
 * "title" and "uri". It passes those along with the modifier and nav controller held from
 * construction.
 */
package app.di

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.annotations.detail.PdfScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavHostController

internal class PdfRouteContent(
    private val modifier: Modifier,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
// Missing arguments fall back instead of failing. With no "title", the screen gets an empty title,
// and with no "uri", it gets Uri.EMPTY. A uri string that is present is parsed as is.
PdfScreen(
    title = entry.arguments?.getString("title") ?: "",
    uri = entry.arguments?.getString("uri")?.let { Uri.parse(it) } ?: Uri.EMPTY,
    modifier = modifier,
    navController = navController
)    }

    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) { render(p1, p2) }
}
