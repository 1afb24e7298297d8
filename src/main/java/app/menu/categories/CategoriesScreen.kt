/*
 * Shows the category list driven by CategoriesViewModel state, collected lifecycle-aware. Until a
 * state arrives only an empty Spacer is drawn; an empty list shows a create prompt, otherwise a
 * lazy list of items sharing one opened-category slot. The plus action and the empty prompt both
 * go through navigateToCreateScreen, and any error in state is shown in a dialog whose dismissal
 * calls consumeError.
 */
package app.menu.categories

import androidx.compose.foundation.layout.Spacer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import de.peltetro.lookup.R
import app.menu.common.EmptyCategoriesState
import app.model2.Category2
import app.share.collectAsStateLifecycleAware
import app.share.readableError
import app.ui.dialog.AppErrorDialog
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.actionButtonWithPainter
import lookup.ui.common.topAppBar

@Composable
fun CategoriesScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    showCreateAction: Boolean = true,
    viewModel: CategoriesViewModel = hiltViewModel()
) {
    val screenState by viewModel.state.collectAsStateLifecycleAware()

    screenState?.let {
        // onBack is passed only when showCreateAction is true, and the plus action only when
        // categories exist, since the empty state already offers its own create button.
        ScreenScaffold(modifier = modifier, topBarContent = {
            topAppBar(
                title = stringResource(R.string.categories),
                onBack = if (showCreateAction) ({ navController.navigateUp() }) else null,
                actions = if (!it.categories.isEmpty()) listOf(
                    {
                        actionButtonWithPainter(
                            painter = painterResource(id = R.drawable.ic_plus_24),
                            onClick = { navigateToCreateScreen(navController) })
                    }
                ) else emptyList()
            )
        }) {
            if (it.categories.isEmpty()) {
                EmptyCategoriesState(onCreate = { navigateToCreateScreen(navController) })
            } else {
                // One state hoisted here so every item sees the same openedCategory value; each
                // item reports changes through onOpenedCategoryChange.
                var category by remember { mutableStateOf<Category2?>(null) }

                LazyColumn {
                    // Keys by categoryId so item state follows its category when the list
                    // reorders; ids must be unique or LazyColumn throws.
                    items(it.categories.size, key = { index -> it.categories[index].categoryId }) { index ->
                        CategoryItem(
                            categoryItem = it.categories[index],
                            navController = navController,
                            viewModel = viewModel,
                            openedCategory = category,
                            onOpenedCategoryChange = { opened -> category = opened },
                        )
                    }
                }
            }

            it.error?.let { error ->
                AppErrorDialog(
                    error.readableError(),
                    onDismiss = viewModel::consumeError
                )
            }
        }
    } ?: Spacer(modifier = modifier)
}

// we have to differentiate two cases because we can enter to the screen from two places
// either its from menu or library
private fun navigateToCreateScreen(navController: NavController) {
    val currentRoute = navController.currentDestination?.route
    // The create route depends on where the screen was entered: a route containing menu goes to
    // menu/categories/create, one containing library to the library variant.
    if (currentRoute?.contains("menu") == true) {
        navController.navigate("menu/categories/create")
    }
    val previousRoute = navController.currentDestination?.route
    if (previousRoute?.contains("library") == true) {
        navController.navigate("library/details/categories/create")
    }
}
