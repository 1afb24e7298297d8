package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.reader.image.ImageViewerForUrl

internal class ImageRouteContent(
    private val navigator: NavHostController,
    private val modifier: Modifier,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1200618122,
                changed,
                -1,
                "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:582)",
            )
        }
        val url = backStackEntry.arguments!!.getString("url")!!
        ImageViewerForUrl(
            url,
            navigator,
            modifier,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
