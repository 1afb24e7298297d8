/*
 * Adapts ScreenE (TableOfContentScreen) into a navigation destination body, passing it the
 * modifier and controller held from construction.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.toc.TableOfContentScreen as ScreenE

internal class WidgetDestinationE(
    private val modifier: Modifier,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(o: AnimatedContentScope, o1: NavBackStackEntry) {
        drawContent(o, o1)
    }

    /**
     * The animation scope and back stack entry are ignored, so no route arguments reach the screen
     * from here.
     */
    @Composable
    fun drawContent(scope: AnimatedContentScope, it: NavBackStackEntry) {
        ScreenE(modifier = modifier, navController = navController)
    }
}
