/*
 * Supplies a composable that takes its modifier from the caller at each call and renders
 * SearchScreen with it and the navigation controller fixed at construction.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.search2.SearchScreen

internal class ModifierHostContentAlt(
    private val navigator: NavHostController,
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier) {
        SearchScreen(
            modifier = modifier,
            navigator = navigator,
        )
    }
}
