/*
 * Filters the items by preferences and search query, then packs the matches and the preference
 * filter flags into an ItemsListState.
 */
package ui.library

import app.datastore.LibraryFilterPreferences

internal class ResultBuilder() :
    suspend (LibraryFilterPreferences, String, List<LibraryItem>) -> ItemsListState {
    override suspend fun invoke(
        prefs: LibraryFilterPreferences,
        searchQuery: String,
        unfiltered: List<LibraryItem>
    ): ItemsListState {
        val filtered = unfiltered.filterItems(prefs, searchQuery)

        return ItemsListState(
            isFiltering = prefs.isFiltering,
            isCommonFiltersActive = prefs.isCommonActive,
            isCategoriesFiltersActive = prefs.isCategoriesActive,
            filteredItems = filtered,
            totalItemsCount = unfiltered.size
        )
    }
}
