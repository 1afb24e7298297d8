/*
 * Drives step-by-step navigation through search hits in the reader. Repository results are
 * filtered to the current version and combined with the visibility flag and the selected index
 * into state. selectSearchResult reads that state to move the page handler to a hit. Reader events
 * either switch the reader into search mode or make it highlight the selected hit, whose text
 * offsets become element index ranges. selectedIndex stays -1 until a hit is chosen or found by
 * findCurrentResultIndex.
 */
package app.annotations.state

import androidx.lifecycle.viewModelScope
import app.htmlreader.HtmlReaderViewModel
import app.htmlreader.PageAction
import app.reader.bridge.AnnotationUiState
import app.annotations.state.indexOfItem
import app.annotations.state.SearchHitPositions as LookupFetcher
import app.annotations.state.SearchHitPositions as DocumentUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.JsRange
import app.reader.bridge.ReaderMode

class SearchNavigator(private val viewModel: HtmlReaderViewModel) {

    /**
     * Starts from the saved-state entry, or false when there is none.
     */
    private val searchVisible = MutableStateFlow<Boolean>(viewModel.savedStateHandle["searchResultsNavigation"] ?: false)

    private val searchResults = viewModel.searchRepository.searchResultsFlow.map { result ->
        // Keep only the results that belong to the current version
        result?.items?.filter { it.versionId == viewModel.currentVersionId() } ?: emptyList()
    }

    private val selectedIndex = MutableStateFlow(-1)

    fun clearSearch() {
        viewModel.searchRepository.clearSearch()
    }

    /**
     * Returns true only when navigation was open and has now been closed, so callers can tell
     * whether the call did anything.
     */
    fun closeSearchNavigation(): Boolean {
        if (searchVisible.value) {
            searchVisible.value = false
            viewModel.postEvent(PageAction.ClearSearch)
            viewModel.postEvent(PageAction.SetReaderMode(ReaderMode.READER))
            return true
        }
        return false
    }

    suspend fun findCurrentResultIndex() {
        if (!searchVisible.value) return
        val results = searchResults.first()
        val currentPath = viewModel.pageHandler.currentPath()
        // indexOfFirst gives -1 when no hit lies on the current path, which leaves nothing
        // selected.
        selectedIndex.value = results.indexOfFirst { it.path == currentPath }
    }

    fun selectPreviousResult() = selectSearchResult(selectedIndex.value - 1)
    /**
     * From -1, next selects 0, while previous asks for -2, which selectSearchResult ignores.
     */
    fun selectNextResult() = selectSearchResult(selectedIndex.value + 1)

    fun handleEvent(event: AnnotationUiState) {
        when (event) {
            is AnnotationUiState.SearchRequested -> {
                if (searchVisible.value) {
                    viewModel.postEvent(PageAction.SetReaderMode(ReaderMode.SEARCH))
                }
            }
            is AnnotationUiState.ShowHighlights -> {
                if (searchVisible.value) {
                    showSearchHighlights()
                }
            }
            else -> Unit
        }
    }

    /**
     * Publishes element index ranges for [PageAction.ShowHighlights].
     *
     * Offsets of the selected search result are converted to element indices using
     * [DocumentUtils.indexAtOffset].
     */
    private fun showSearchHighlights() {
        viewModel.viewModelScope.launch {
            val index = selectedIndex.value
            val results = searchResults.first()
            // The index is read once at launch. An index outside the results, or a hit without a
            // path, publishes no highlights.
            val currentResult = results.getOrNull(index) ?: return@launch
            val path = currentResult.path ?: return@launch

            val files = viewModel.documentFilesRepository.findVersionByKey(
                documentId = currentResult.documentId,
                versionId = currentResult.versionId,
                path = path
            )

            // LookupFetcher and DocumentUtils both alias SearchHitPositions. If indexAtOffset
            // returns 3 for the start offset and 4 for the end offset, the range runs from 3 to 5.
            val ranges = LookupFetcher.mergeAdjacent(currentResult.offsets).map { r ->
                JsRange(
                    start = DocumentUtils.indexAtOffset(files, r.start),
                    // exclusive end: +1 so the last matched element is included
                    end = DocumentUtils.indexAtOffset(files, r.start + r.length) + 1
                )
            }
            viewModel.postEvent(PageAction.ShowHighlights(ranges))
        }
    }

    private fun selectSearchResult(index: Int) {
        // Bounds are checked against the last list the combined state emitted, not against a fresh
        // read of the flow.
        val results = state.value.searchResults
        if (index < 0 || index >= results.size) return
        val item = results[index]
        viewModel.viewModelScope.launch {
            val newIndex = item.path?.let {
                val docFiles = viewModel.documentFilesRepository.findVersionByKey(
                    documentId = item.documentId,
                    versionId = item.versionId,
                    path = it
                )
                indexOfItem(item, docFiles)
            }
            item.path?.let {
                viewModel.pageHandler.setIndexFor(it, newIndex)
                // The selected index changes only after the lookup finishes, and only for hits
                // that have a path.
                selectedIndex.value = index
            }
        }
    }

    /**
     * SharingStarted.Eagerly starts collecting in the view model scope at construction. The value
     * stays the default SearchResultsState until all three flows have emitted.
     */
    val state: StateFlow<SearchResultsState> =
        combine(searchVisible, searchResults, selectedIndex) { visible, result, selected ->
            SearchResultsState(visible, result, selected)
        }.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, SearchResultsState())
}
