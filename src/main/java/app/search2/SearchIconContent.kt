/*
 * Supplies the search screen's navigation icon as a composable value. Clicking it resets the view
 * model's search state and then pops one back stack entry.
 */
package app.search2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.common.AppBarIconButton
import androidx.navigation.NavController

internal class SearchIconContent(
    private val viewModel: ReaderViewModel,
    private val navController: NavController,
) : @Composable () -> Unit {
    private fun clearAndRefresh(
        viewModel: ReaderViewModel,
        navController: NavController,
    ) {
        // Runs the same two steps, in the same order, as resetSearch in SearchScreenKt, so the
        // icon and the system back press leave the screen the same way.
        viewModel.resetSearch()
        navController.navigateUp()
    }

    @Composable
    fun drawIcon() {
        val onClick = remember(viewModel, navController) {
            { clearAndRefresh(viewModel, navController) }
        }
        AppBarIconButton(
            2131230997,
            onClick = onClick,
        )
    }

    @Composable
    override fun invoke() {
        drawIcon()
    }
}
