package app.search2

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import app.datastore.SearchScope
import app.domain.result.Result
import app.model2.SearchHistoryItem

/** The state the search screen draws: mode, scope, history and results. */
typealias LibraryScreenState = SearchObservableState

/** The LoadPageSuspend job runs on the search screen's ViewModel. */
internal typealias SearchViewModel = ReaderViewModel

/** The operators offered by the smart-search tool bar. */
typealias SmartSearchOperator = SearchOperator

val SearchObservableState.scope: SearchScope get() = searchScope
val SearchObservableState.isSearching: Boolean get() = isFavoritesScopeEnabled
val SearchObservableState.results: Result<List<SearchResultItemExtended>>? get() = searchResults
val SearchObservableState.searchResult: Result<List<SearchResultItemExtended>>? get() = searchResults
val SearchObservableState.history: List<SearchHistoryItem> get() = searchHistory

val SearchUiState.query: TextFieldValue get() = searchQuery
val SearchUiState.isFocused: Boolean get() = isSearchFieldHasFocus
val SearchUiState.isLoading: Boolean get() = busy

/** Whether the document scope can be chosen (the search was opened from a reader). */
fun SearchUiState.hasFilters(): Boolean = isIncludeDocumentScope

fun SearchUiState.copy(
    query: TextFieldValue = searchQuery,
    searchInProgress: Boolean = isSearchInProgress,
    dataLoadingInProgress: Boolean = isDataLoadingInProgress,
    busy: Boolean = isSearchFieldHasFocus,
): SearchUiState = SearchUiState(isIncludeDocumentScope, query, searchInProgress, dataLoadingInProgress, busy)

@Suppress("UNCHECKED_CAST")
internal fun getUiState(state: State<*>): SearchObservableState? = (state as State<SearchObservableState?>).value
