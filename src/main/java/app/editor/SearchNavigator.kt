/*
 * Tracks the search results that belong to the current version and can be placed in the reader's
 * document, and steps through them. A one-shot navigation flag, the filtered results, the selected
 * index and a pending LibraryView event are combined into one state flow. Navigation reads that
 * state, emits a view position, then records the new index.
 */
package app.editor

import androidx.lifecycle.viewModelScope
import annotation.resolveListIndex
import annotation.resolveListIndexReversed
import app.model2.SearchResultItem
import app.reader.ReaderViewModel
import app.editor.ReaderSnapshot as SearchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class SearchNavigator(private val viewModel: ReaderViewModel) {
    /**
     * Seeded from the viewModel's stored value under this key; false when it holds none.
     */
    private val navigationRequested: MutableStateFlow<Boolean> = MutableStateFlow(
        value = viewModel.state.get<Boolean>(key = "searchResultsNavigation") ?: false,
    )
    /**
     * Cold flow: each collector starts its own collection of the repository results, keeps only
     * items isCurrentResult accepts, and emits an empty list when the result or its items are
     * null.
     */
    private val filteredResults: Flow<List<SearchResultItem>> =
        object : Flow<List<SearchResultItem>> {
            override suspend fun collect(collector: FlowCollector<List<SearchResultItem>>) {
                viewModel.searchRepository.searchResults.collect { searchResult ->
                    val collected = searchResult?.items?.filter { item ->
                        item.isCurrentResult()
                    } ?: emptyList()

                    collector.emit(collected)
                }
            }
        }
    /**
     * -1 means no result is selected.
     */
    private val currentIndex: MutableStateFlow<Int> = MutableStateFlow(-1)
    /**
     * Holds the last requested position until clearNavigationEvent resets it to null.
     */
    private val navigationEvent: MutableStateFlow<LibraryView?> = MutableStateFlow(null)
    /**
     * Arguments map by position onto SearchResultsState, so the request flag becomes isEnabled.
     * Sharing starts eagerly, so state.value stays current without subscribers.
     */
    val state: StateFlow<SearchResultsState> = combine(
        navigationRequested,
        filteredResults,
        currentIndex,
        navigationEvent,
        ::SearchResultsState,
    ).stateIn(
        scope = viewModel.viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = SearchResultsState(),
    )

    /**
     * Out-of-range indices and unresolvable positions are ignored, leaving index and event
     * unchanged; e.g. from index 0, selectPrevious asks for -1 and nothing happens.
     */
    private fun navigateTo(newIndex: Int) {
        val state = state.value
        if (newIndex in state.searchResults.indices) {
            val position = state.searchResults[newIndex].resultPosition()
            if (position >= 0) {
                navigationEvent.value = LibraryView(position = position)
                currentIndex.value = newIndex
            }
        }
    }

    private fun SearchResultItem.resultPosition(): Int = when (
        val readerState = viewModel.readerState
    ) {
        is SearchState.Results -> {
            // pageNumber is one-based, so page 3 is looked up as index 2; a missing page or a
            // non-Results reader state yields -1.
            val page = pageNumber
            if (page == null) -1 else readerState.document.resolveListIndexReversed(
                    pageIndex = page - 1,
                    items = readerState.searchResult.items,
                )
        }

        else -> -1
    }

    /**
     * A result is listed only if its version matches and its position resolves.
     */
    private fun SearchResultItem.isCurrentResult(): Boolean =
        versionId == viewModel.currentVersionId && resultPosition() >= 0

    fun resetSearch() {
        viewModel.searchRepository.reset()
    }

    /**
     * Returns true at most once per request, clearing the flag.
     */
    fun consumeNavigationRequest(): Boolean {
        if (navigationRequested.value) {
            navigationRequested.value = false
            return true
        }
        return false
    }

    fun clearNavigationEvent() {
        navigationEvent.value = null
    }

    /**
     * Acts only while the request flag is set, so it must run before consumeNavigationRequest
     * clears it. It selects the first result on the reader's current page, or -1 if none.
     */
    suspend fun updateCurrentIndex() {
        if (!navigationRequested.value) return
        val readerState = viewModel.readerState
        if (readerState !is SearchState.Results) return
        // Waits for one freshly filtered emission instead of reading state.value.
        val results = filteredResults.first()
        // Page numbers of results are one-based.
        val page = readerState.document.resolveListIndex(
            pageIndex = readerState.page,
            items = readerState.searchResult.items,
        ) + 1
        currentIndex.value = results.indexOfFirst { it.pageNumber == page }
    }

    fun selectPrevious() {
        navigateTo(newIndex = currentIndex.value - 1)
    }

    /**
     * From the initial -1 this selects the first result.
     */
    fun selectNext() {
        navigateTo(newIndex = currentIndex.value + 1)
    }
}
