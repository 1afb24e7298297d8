package app.search2

import app.datastore.SearchMode
import app.datastore.SearchScope
import app.model2.SearchResultItem

/**
 * The last search the reader ran, kept by the search repository so that the results can be shown
 * again when the reader comes back from a hit.
 */
data class LastSearch(
    val query: String,
    val mode: SearchMode,
    val scope: SearchScope,
    val versions: List<SearchedVersion>,
    val results: List<SearchResultItem>,
) {
    /** The results, as the readers' search-results navigation reads them. */
    val items: List<SearchResultItem> get() = results

    /** A version the search ran in. */
    data class SearchedVersion(val documentId: Long, val versionId: Long)
}
