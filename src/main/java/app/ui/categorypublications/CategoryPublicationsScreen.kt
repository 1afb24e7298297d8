/*
 * Renders one category's publications as a list of library cards, driven by the view model's
 * lifecycle-aware uiState. A tap opens the publication's document route, and a long press vibrates
 * and opens that card's dropdown, whose confirm action hands the item's document id to the view
 * model's syncCategory. While uiState is null the title is absent and the list has zero rows; once
 * loaded with no items, a centered message appears instead.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package app.ui.categorypublications

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ui.library.isLoaded
import routes.DocumentDestination as Screen
import app.share.collectAsStateLifecycleAware
import app.share.fontSizeResource
import app.share.spacing
import lookup.ui.common.DeleteDropdown
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar
import app.ui.library.LibraryCard

@Composable
fun CategoryPublicationsScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: CategoryPublicationsViewModel = hiltViewModel()
) {
    // Null until the view model has a category; every read below goes through this single State,
    // so the list recomposes on each emission.
    val state = viewModel.uiState.collectAsStateLifecycleAware()

    ScreenScaffold(
        modifier,
        {
            topAppBar(
                title = state.value?.category?.name,
                onBackNavigation = {
                    navController.popBackStack()
                },
            )
        }
    ) {
        Box {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(spacing(1)),
            ) {
                // Row count and keys both come from the same state, and the count falls to 0 while
                // state is null, so the non-null assertions in key and item content are only
                // reached once items exist.
                items(
                    count = state.value?.libraryItems?.size ?: 0,
                    key = { state.value!!.libraryItems[it].key },
                ) {
                    val libraryItem = state.value!!.libraryItems[it]
                    Box {
                        // Per-row menu flag; because rows are keyed, the remembered value stays
                        // with its item if the list reorders.
                        val (menuExpanded, setMenuExpanded) = remember { mutableStateOf(false) }
                        val haptic = LocalHapticFeedback.current

                        // The third argument shows the loading look only when covers are loading
                        // and this item is not yet loaded; for example, coversLoading true with a
                        // loaded item gives false.
                        LibraryCard(
                            Modifier.combinedClickable(
                                onLongClick = {
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    setMenuExpanded(true)
                                },
                                onClick = {
                                    libraryItem.publication?.let { publication ->
                                        Screen.routeFor(publication)?.let { route ->
                                            navController.navigate(route) {
                                                // Keeps the library destination on the back stack
                                                // and removes the entries above it, so going back
                                                // from the document returns to the library rather
                                                // than to this screen.
                                                popUpTo("library") { inclusive = false }
                                            }
                                        }
                                    }
                                },
                            ),
                            libraryItem,
                            (state.value?.coversLoading
                                ?: false) && !libraryItem.isLoaded(),
                            isSelectionMode = false,
                            isSelected = false,
                        )
                        // Dismissing only closes the menu; confirming passes this item's document
                        // id to syncCategory, which runs deleteListRange against the current
                        // category.
                        DeleteDropdown(
                            menuExpanded,
                            DpOffset(40.dp, 0.dp),
                            stringResource(2131886812),
                            null,
                            { setMenuExpanded(false) },
                            { viewModel.syncCategory(libraryItem.document.id) },
                        )
                    }
                }
            }
        }
        // Shown only once the category has loaded and contains no publications
        if (state.value?.libraryItems?.isEmpty() == true) {
            Text(
                stringResource(2131886819),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = spacing(5)),
                fontSize = fontSizeResource(2131166073),
                textAlign = TextAlign.Center,
            )
        }
    }
}
