/*
 * Renders one publication's categories as a checkable list driven by the view model's state flow,
 * and shows nothing until the first state arrives. Checking a row calls setCategoryAssigned.
 * Renaming and deleting go through each row's revealed actions. The plus button and the empty
 * state both navigate to the category creation route. Which row has its actions revealed is local
 * remembered state, so at most one row is revealed at a time. An error in the state opens a dialog
 * whose dismissal calls clearSelection.
 */
package screenf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.menu.categories.DocumentCategoryViewModel
import app.menu.common.EmptyCategoriesState
import app.model2.Category2
import app.share.collectAsStateLifecycleAware
import app.share.readableError
import app.ui.dialog.AppErrorDialog
import categories.widget.CategoryListItem
import de.peltetro.lookup.R
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.actionButtonWithPainter
import lookup.ui.common.topAppBar

/**
 * The categories of one publication (route library/details/categories/{document_id}):
 * every category with a check box saying whether the publication is in it.
 */
@Composable
fun ScreenF(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: DocumentCategoryViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateLifecycleAware()
    // A null state means the view model has not produced a value yet; the screen then draws only
    // an empty Spacer and returns before building the scaffold.
    val current = state ?: run {
        Spacer(modifier)
        return
    }
    // The category whose hidden actions are showing, or null for none; holding it here rather than
    // per row lets revealing one row hide the previous one.
    var revealed by remember { mutableStateOf<Category2?>(null) }
    // Shared by the top bar's plus button and the empty state, so both open the same creation
    // route.
    val onCreate = { navController.navigate("library/details/categories/create") }

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            topAppBar(
                title = stringResource(R.string.categories),
                onBack = { navController.navigateUp() },
                actions = listOf {
                    actionButtonWithPainter(painter = painterResource(R.drawable.ic_plus_24), onClick = onCreate)
                },
            )
        },
    ) {
        if (current.categories.isEmpty()) {
            EmptyCategoriesState(onCreate = onCreate)
        } else {
            // A null id list counts as no assignments, so every box starts unchecked.
            val assigned = current.documentCategoriesIds.orEmpty()
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Rows are keyed by categoryId so that per-row remembered state follows its
                // category when the list is reordered or an item is removed.
                items(current.categories.size, key = { current.categories[it].categoryId }) { index ->
                    val category = current.categories[index]
                    // Revealing a row replaces any other revealed one, but hiding a row clears the
                    // reveal only if that row is the revealed one; for example, with B revealed, a
                    // hide reported by A leaves B revealed.
                    CategoryListItem(
                        category = category,
                        revealedCategory = revealed,
                        onCategoryRevealed = { isRevealed ->
                            revealed = if (isRevealed) category else revealed.takeIf { it != category }
                        },
                        cancelReveal = { revealed = null },
                        onEditConfirm = { name -> viewModel.renameCategory(category, name) },
                        onDeleteConfirm = { viewModel.deleteCategory(category) },
                        onClick = null,
                        checked = category.categoryId in assigned,
                        onCheckedChange = { checked -> viewModel.setCategoryAssigned(category, checked) },
                    )
                }
            }
        }
    }

    // The dialog stays for as long as the state carries an error; dismissing it calls
    // clearSelection on the view model.
    current.error?.let { error ->
        AppErrorDialog(message = error.readableError(), onDismiss = viewModel::clearSelection)
    }
}
