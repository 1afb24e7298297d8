/*
 * Composable chip that appears only when the library state reports categories. It is highlighted
 * while category filters are active and navigates to the category filter screen when tapped.
 */
package ui.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import lookup.ui.common.actionButton

class CategoriesChipContent(
    private val navController: NavController,
    private val state: State<LibraryState>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The categories chip is only shown when categories exist
        if (getState(state).hasCategories) {
            // This is read only inside the check, so the filter state is not read when the chip is
            // hidden.
            val isCategoryFilterActive =
                getState(state).listState.isCategoriesFiltersActive()

            actionButton(
                2131231015,
                selected = isCategoryFilterActive,
                onClick = { navController.navigate("library/filters/categories") },
            )
        }
    }
}
