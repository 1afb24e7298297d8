/*
 * Composable chip that shows a search action button without a selected state and navigates to the
 * library search route when tapped.
 */
package ui.library

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import lookup.ui.common.actionButton

class SearchChipContent(
    private val navController: NavController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        actionButton(
            2131231050,
            onClick = { navController.navigate("library/search") },
        )
    }
}
