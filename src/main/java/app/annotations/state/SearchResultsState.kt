/*
 * Defaults describe an inactive search: disabled, empty, index -1.
 */
package app.annotations.state

import app.model2.SearchResultItem

data class SearchResultsState(
    val isEnabled: Boolean = false,
    val searchResults: List<SearchResultItem> = emptyList(),
    val currentIndex: Int = -1
)
