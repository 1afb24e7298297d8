/*
 * Supplies a navigation destination body that shows HtmlMediaResourcesViewer, passing it the
 * stored navigation controller and modifier on each composition.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import html.media.HtmlMediaResourcesViewer

internal class BarcodeRouteContent(
    private val navigator: NavHostController,
    private val modifier: Modifier,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Arguments are positional, so their order must match the viewer's parameter order:
        // controller first, then modifier.
        HtmlMediaResourcesViewer(
            navigator,
            modifier,
        )
    }
}
