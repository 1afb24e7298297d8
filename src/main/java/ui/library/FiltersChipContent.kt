/*
 * Composable chip that is always shown, is highlighted while common list filters are active, and
 * navigates to the library filters route when tapped.
 */
package ui.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import lookup.ui.common.actionButton

class FiltersChipContent(
    private val navController: NavController,
    private val state: State<LibraryState>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val areCommonFiltersActive =
            getState(state).listState.isCommonFiltersActive()

        actionButton(
            2131231081,
            selected = areCommonFiltersActive,
            onClick = { navController.navigate("library/filters") }
        )
    }
}
