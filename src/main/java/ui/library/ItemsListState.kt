/*
 * Holds the library list's filter flags, its filtered items (null by default) and the total count.
 */
package ui.library

data class ItemsListState(
  val isFiltering: Boolean = false,
  val isCommonFiltersActive: Boolean = false,
  val isCategoriesFiltersActive: Boolean = false,
  val filteredItems: List<LibraryItem>? = null,
  val totalItemsCount: Int = 0
)
