package app.model2

import app.datastore.SearchMode
import app.datastore.SearchScope

/**
 * Search result.
 */
data class SearchResult2(
    val query: String,
    val versionIds: List<Long>,
    val items: List<List<Document3>>,
    /** Search mode that was used for the search. */
    val searchMode: SearchMode,
    val searchScope: SearchScope,
)
