/*
 * Emits one NavItemContent per route inside the bottom navigation row. For each route it works out
 * whether the tab is selected and whether it shows the news badge, and it turns off the press
 * ripple around each item.
 */
package app.di

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavController

internal class NavItemsContent(
    private val routes: List<Route>,
    private val currentRoute: String?,
    private val showLabels: Boolean,
    private val navController: NavController,
    private val isNewsEntry: Boolean
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(o: RowScope) {
        drawContent(o)
    }

    /**
     * LocalRippleConfiguration is an experimental Material API, hence the opt-in; providing null
     * removes the ripple.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun drawContent(rowScope: RowScope) {
        for (route in routes) {
            // Uses a prefix match, so "news/123" selects the "news" tab; a null current route
            // selects no tab.
            val selected = currentRoute != null && currentRoute.startsWith(route.routeName)
            // Badge is only shown on the news tab
            val showBadge = route.routeName == "news" && showLabels
            CompositionLocalProvider(
                LocalRippleConfiguration provides null,
                content = NavItemContent(rowScope, selected, route, currentRoute, navController, isNewsEntry, showBadge)
            )
        }
    }
}
