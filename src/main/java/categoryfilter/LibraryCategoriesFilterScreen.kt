/*
 * Renders a filter screen where the user picks categories from two collapsible checkbox sections,
 * publisher and personal, both read from the view model's state. Each checkbox toggle passes the
 * complete new list of selected ids to selectCategories, and the collected state then feeds that
 * selection back into the checkboxes. The close button leaves without changes, while Clear calls
 * clearCategories before popping the back stack.
 */
package categoryfilter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.model2.Category2
import app.share.collectAsStateLifecycleAware
import de.peltetro.lookup.R
import lookup.ui.common.ActionButton
import lookup.ui.common.ActionTextButton
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBar
import lookup.ui.common.checkBoxSubItem
import lookup.ui.common.sectionHeaderCollapsingItem

@Composable
fun LibraryCategoriesFilterScreen(
    modifier: Modifier = Modifier,
    viewModel: CategoryFilterViewModel = hiltViewModel(),
    navController: NavController,
) {
    // State can be null before the first value arrives; each section below reaches it through safe
    // calls, so nothing is drawn until it is set.
    val state by viewModel.state.collectAsStateLifecycleAware()

    ScreenScaffold(modifier,
        topBar = {
            TopAppBar(
                title = stringResource(R.string.title_categories_filter),
                startButtons = listOf { ActionButton(R.drawable.close_white_24dp) { navController.popBackStack() } },
                endButtons = listOf {
                    ActionTextButton(stringResource(R.string.clear)) {
                        viewModel.clearCategories()
                        navController.popBackStack()
                    }
                }
            )
        }) {

        // The section headers toggle these states themselves
        val expandedPublisher = remember { mutableStateOf(false) }
        val expandedPersonal = remember { mutableStateOf(false) }

        LazyColumn(modifier = Modifier.fillMaxWidth()) {

            // A section, header included, appears only when its list is non-empty, and its rows
            // appear only while its header's flag is true.
            state?.publisherCategories?.takeIf { it.isNotEmpty() }?.let {
                sectionHeaderCollapsingItem("header-publisher", R.string.publisher_higher, expanded = expandedPublisher)
                if(expandedPublisher.value) {
                    // The list is spread into a vararg LongArray because selectCategories takes
                    // varargs.
                    state?.let { state -> buildCategoriesList(state.publisherCategories, state.selectedCategoriesIds) { viewModel.selectCategories(*(it.toLongArray())) } }
                }
            }

            state?.personalCategories?.takeIf { it.isNotEmpty() }?.let {
                sectionHeaderCollapsingItem("header-personal", R.string.personal, expanded = expandedPersonal)
                if(expandedPersonal.value) {
                    state?.let { state -> buildCategoriesList(state.personalCategories, state.selectedCategoriesIds) { viewModel.selectCategories(*(it.toLongArray())) } }
                }
            }
        }
    }
}

private fun LazyListScope.buildCategoriesList(
    categories: List<Category2>,
    selectedId: List<Long>,
    onSelectionChanged: (List<Long>) -> Unit,
) {
    // Each row is checked when its categoryId is in the current selection.
    categories.forEach { category ->
        checkBoxSubItem(
            key = category.categoryId.toString(),
            title = { category.name },
            checked = selectedId.contains(category.categoryId),
            onCheckedChange = { isChecked ->
                // Report the whole new selection with this category added or removed
                onSelectionChanged(
                    if(isChecked) selectedId + category.categoryId
                    else selectedId - category.categoryId
                )
            }
        )
    }
}
