/*
 * Immutable snapshot of search screen state: mode, scope, favorites flag, history, version data
 * and results.
 */
package app.search2

import app.datastore.SearchMode as Page2
import app.datastore.SearchScope
import app.domain.result.Result
import app.model2.SearchHistoryItem

/**
 * Every field is a val, so changes go through the generated copy().
 */
data class SearchObservableState(
    val searchMode: Page2,
    val searchScope: SearchScope,
    val isFavoritesScopeEnabled: Boolean,
    val searchHistory: List<SearchHistoryItem>,
    val versionsData: VersionsData,
    val searchResults: Result<List<SearchResultItemExtended>>?
)
