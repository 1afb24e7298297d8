/*
 * Renders the create-category screen, imported under the alias CreateCategoryContent, for a
 * navigation destination. It passes the modifier and nav controller fixed at construction and
 * ignores no more than the two call arguments it never reads.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.createcategory.CreateCategoryScreen as CreateCategoryContent
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavHostController

internal class ScrollRouteContent(
    private val modifier: Modifier,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
CreateCategoryContent(modifier = modifier, navController = navController)    }

    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) { render(p1, p2) }
}
