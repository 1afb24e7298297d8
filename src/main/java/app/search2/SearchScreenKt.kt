/*
 * Builds the search screen from ReaderViewModel state. A top bar holds a back icon, a help action
 * and a query title, and a column below holds the scope picker, query field, optional smart tools,
 * history, a spinner and results. The UI reads two sources: uiState, collected into a
 * lifecycle-aware State and read through unwrapState, and displayState, read directly for the
 * query, focus and loading flags. Callbacks are remembered by view model, so recomposition reuses
 * them. The top bar icon and the system back both reset the search and navigate up, and view model
 * navigation events go to SearchEventHandler.
 */
package app.search2

import androidx.compose.ui.res.stringResource
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import app.common.AppTopBar
import lookup.ui.common.ScreenScaffold
import app.datastore.SearchMode
import app.model2.SearchHistoryItem
import app.searchui.SearchEventHandler
import app.search.widget.SearchHistoryList
import app.search.widget.SearchResultsList
import app.search.widget.SearchScopePicker
import app.search.widget.SmartSearchTools
import app.share.DensityUtils
import app.share.collectAsStateLifecycleAware
import app.search2.SearchQueryField as SearchTextField
import androidx.activity.compose.BackHandler
import androidx.navigation.NavController

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    navigator: NavController,
    viewModel: ReaderViewModel = hiltViewModel(),
) {
    val vm = viewModel
    val navController = navigator

    // Collected once, so the title and the body read one State. Its value is nullable, so every
    // read uses safe calls and falls back to defaults.
    val offsetNullable = vm.uiState.collectAsStateLifecycleAware()
    ScreenScaffold(
        modifier,
        topBar = {
            val list = listOf(SearchIconContent(vm, navController))
            val list2 = listOf(SearchHelpContent(vm, navController))

            AppTopBar(
                titleContent = SearchBarContent(vm, offsetNullable),
                navigationIcons = list,
                actions = list2,
            )
        },
    ) {
        val requester = remember { FocusRequester() }
        val keyboardController = LocalFocusManager.current

        // Keyed only on vm, so it keeps the focus manager captured when vm was last set.
        val clearFocusRef = remember(vm) { ClearFocusIfEmpty(vm, keyboardController) }

        // Unit never changes, so the effect starts once when the screen enters composition and is
        // not restarted on recomposition.
        LaunchedEffect(Unit, clearFocusRef)

        Column(
            Modifier.fillMaxSize().background(
                MaterialTheme.colors.background
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // While the state is null, the picker gets no scope and searching is false, but it
            // still renders.
            val scope = unwrapState(offsetNullable)?.scope
            val filters = vm.displayState.hasFilters()
            val searching = unwrapState(offsetNullable)?.isSearching ?: false

            val scopeRemembered = remember(vm) { SearchScopeRef(vm) }

            SearchScopePicker(
                scope = scope,
                showDocument = filters,
                favoritesEnabled = searching,
                onSelectItem = scopeRemembered,
            )

            val padding = DensityUtils.spacesForCount(3)
            val focused = Modifier.padding(start = DensityUtils.spacesForCount(3), top = padding, end = DensityUtils.spacesForCount(3)).fillMaxWidth().focusRequester(
                requester
            )

            // Mirrors the field's focus into the view model. The history and results checks below
            // then read displayState.isFocused.
            val refreshRef = remember(vm) {
                { state: FocusState -> vm.setFocused(state.isFocused) }
            }
            val refresh = focused.onFocusChanged(refreshRef)

            val placeholder = stringResource(2131886762)
            val query = vm.displayState.query

            val queryRef = remember(vm) { SearchQueryRef(vm) }

            val actionRef = remember(vm) { SearchActionRef(vm) }

            SearchTextField(refresh, placeholder, query, actionRef, queryRef)

            // Smart tools are shown only when the collected mode is SMART, and a null state hides
            // them.
            if (unwrapState(offsetNullable)?.searchMode == SearchMode.SMART) {
                val spacing = DensityUtils.spacesForCount(3)
                val column = Modifier.padding(top = spacing).fillMaxWidth()

                val smartOperatorReaderViewModel = remember(vm) { SmartOperatorRef(vm) }

                SmartSearchTools(column, smartOperatorReaderViewModel)
            }

            // History is shown while the field is focused, or when there are no results and nothing is loading.
            if (vm.displayState.isFocused ||
                (unwrapState(offsetNullable)?.results == null && !vm.displayState.isLoading)
            ) {
                val history = Modifier.padding(top = DensityUtils.spacesForCount(3))
                // A null state still draws the history section, just with an empty list.
                val list: List<SearchHistoryItem> = unwrapState(offsetNullable)?.history ?: emptyList()

                // Clearing focus first makes the focus callback set isFocused to false. That lets
                // results replace history once they arrive. Then the entry's query fills the field
                // and a search runs. The key includes the focus manager because the lambda
                // captures it.
                val historyReaderViewModel = remember(keyboardController, vm) {
                    { item: SearchHistoryItem ->
                        keyboardController.clearFocus()
                        vm.setQuery(TextFieldValue(item.query))
                        vm.search()
                    }
                }

                val deleteRef = remember(vm) { DeleteRecentRef(vm) }

                SearchHistoryList(
                    history,
                    list,
                    historyReaderViewModel,
                    deleteRef,
                )
            }

            // While loading with the field unfocused, both parts of the history condition are
            // false, so only the spinner shows below the field.
            if (vm.displayState.isLoading) {
                val loadingModifier = Modifier.padding(top = DensityUtils.spacesForCount(3)).fillMaxWidth()
                Box(loadingModifier, contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
            }

            val results = unwrapState(offsetNullable)?.results
            // Results need a non-null list, no load in progress and an unfocused field. For
            // example, focusing the field after a search hides the results and shows history, even
            // though the results are still held.
            if (results != null) {
                if (!vm.displayState.isLoading && !vm.displayState.isFocused) {
                    val resultsModifier = Modifier.padding(top = DensityUtils.spacesForCount(3))
                    val resultsScope = unwrapState(offsetNullable)?.scope
                    val documentFormat = vm.documentFormat
                    val selectedId = vm.selectedId

                    // Passes only the wrapped item, not the extended wrapper, to openResult.
                    val openRef = remember(vm) {
                        { itemExt: SearchResultItemExtended -> vm.openResult(itemExt.item) }
                    }

                    SearchResultsList(
                        resultsModifier,
                        results,
                        resultsScope,
                        documentFormat,
                        selectedId,
                        openRef,
                    )
                }
            }
        }
    }
    // The handler gets the pending event and a callback that acknowledges it through clearSearch.
    val navigationEvent = vm.navigationEvent
    val resultsRef = remember(vm) {
        { clearSearch(vm) }
    }

    SearchEventHandler(navController, navigationEvent, resultsRef)

    // Performs the same reset and navigateUp as the top bar icon, so both ways out leave the view
    // model in the same state.
    val eventRef = remember(vm, navController) {
        { resetSearch(vm, navController) }
    }

    BackHandler(onBack = eventRef)
}

/**
 * Reads State.value. A call during composition subscribes that scope, so each call site recomposes
 * when uiState emits.
 */
internal fun unwrapState(state: State<LibraryScreenState?>): LibraryScreenState? = state.value

/**
 * Only acknowledges the navigation event through onNavigationHandled. It does not touch the query
 * or results.
 */
private fun clearSearch(viewModel: ReaderViewModel) {
    viewModel.onNavigationHandled()
}

/**
 * The reset runs before navigateUp, so the view model is cleared while this screen is still on the
 * back stack.
 */
private fun resetSearch(viewModel: ReaderViewModel, navController: NavController) {
    viewModel.resetSearch()
    navController.navigateUp()
}
