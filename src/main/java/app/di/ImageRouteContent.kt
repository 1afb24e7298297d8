/*
 * Supplies a navigation destination body that opens ImageViewerForUrl on the url argument of the
 * current back stack entry, along with the stored controller and modifier.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.reader.image.ImageViewerForUrl

internal class ImageRouteContent(
    private val navigator: NavHostController,
    private val modifier: Modifier,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Throws NullPointerException when the entry has no arguments bundle or no url string, so
        // the route must always supply one.
        val url = backStackEntry.arguments!!.getString("url")!!
        ImageViewerForUrl(
            url,
            navigator,
            modifier,
        )
    }
}
