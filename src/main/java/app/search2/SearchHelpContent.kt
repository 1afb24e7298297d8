/*
 * Supplies an app bar action that shows an icon button opening search help when it is invoked as a
 * composable. The button goes to a reader or a library route, depending on what the view model
 * reports at click time.
 */
package app.search2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.common.AppBarIconButton
import androidx.navigation.NavController

internal class SearchHelpContent(
    private val viewModel: ReaderViewModel,
    private val navController: NavController,
) : @Composable () -> Unit {
    private fun openHelp(
        viewModel: ReaderViewModel,
        navController: NavController,
    ) {
        if (viewModel.isInReader()) {
            navController.navigate("reader/search_help")
        } else {
            navController.navigate("library/search_help")
        }
    }

    @Composable
    fun drawHelp() {
        // Remembered per view model and controller, so the button gets the same lambda until one
        // of them changes.
        val onClick = remember(viewModel, navController) {
            { openHelp(viewModel, navController) }
        }
        AppBarIconButton(
            2131231013,
            onClick = onClick,
        )
    }

    @Composable
    override fun invoke() {
        drawHelp()
    }
}
