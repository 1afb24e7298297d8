/*
 * Draws one category row and sends its reveal, rename, delete and click callbacks to the caller's
 * opened-category state, the view model and navigation, in that order of parameters.
 */
package app.menu.categories

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.model2.Category2
import categories.widget.CategoryListItem

/** A row of the menu's category list: opens the category's publications; swiped, renames or deletes it. */
@Composable
internal fun CategoryItem(
    categoryItem: Category2,
    navController: NavController,
    viewModel: DocumentCategoryViewModel,
    openedCategory: Category2?,
    onOpenedCategoryChange: (Category2?) -> Unit,
) {
    CategoryListItem(
        category = categoryItem,
        revealedCategory = openedCategory,
        onCategoryRevealed = { revealed ->
            when {
                // The caller holds one opened category, so revealing this row makes it the tracked
                // one in place of any other.
                revealed -> onOpenedCategoryChange(categoryItem)
                // A closing row clears the opened category only when it is this row, so another
                // row's reveal survives.
                openedCategory == categoryItem -> onOpenedCategoryChange(null)
            }
        },
        cancelReveal = { onOpenedCategoryChange(null) },
        onEditConfirm = { name -> viewModel.renameCategory(categoryItem, name) },
        onDeleteConfirm = { viewModel.deleteCategory(categoryItem) },
        onClick = { navController.navigate("menu/categories/${categoryItem.categoryId}") },
    )
}
