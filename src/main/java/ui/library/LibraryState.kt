/*
 * Immutable snapshot of the library screen: layout mode, sync status, errors, search text, list
 * filters, cover loading, category availability and a pending account event.
 */
package ui.library

import app.datastore.LayoutMode
import app.domain.state.ApplicationError

/**
 * Every field has a default, so LibraryState() is a valid starting state. isFiltering is computed
 * once in the constructor, and each copy computes it again from its own values.
 */
data class LibraryState(
    val libraryView : LayoutMode = LayoutMode.default(),
    val syncType : SyncType = SyncType.None,
    val annotationsSync : Boolean = false,
    val error : LibraryError? = null,
    val readerError : ApplicationError? = null,
    val searchQuery : String = "",
    val listState : ItemsListState = ItemsListState(),
    val requestedSyncType : SyncType = SyncType.None,
    val coversLoading : Boolean = false,
    val hasCategories : Boolean = false,
    val event : SocialAccountIssue? = null
) {

    // True when list filters are active or a non-blank search query is set
    val isFiltering : Boolean = listState.isFiltering() || searchQuery.isNotBlank()
}
