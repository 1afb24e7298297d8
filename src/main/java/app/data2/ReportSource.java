package app.data2;

import app.datastore.SearchMode;
import app.datastore.SearchScope;
import app.model2.SearchHistoryItem;
import app.search2.LastSearch;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * observeReportCount returns a raw Flow. The typed defaults below hand out that same flow.
 */
public interface ReportSource {
    void clearReports();

    Flow observeReportCount();

    Flow observeReports();

    Object saveReport(String id, SearchMode page, SearchScope scope, Long limit, Long offset, Continuation continuation);

    Object sendReport(SearchHistoryItem id, Continuation continuation);

    /** Forgets the last search (the reader closed its search-results navigation). */
    void clearSearch();

    /** Forgets the last search, as {@link #clearSearch}. */
    default void reset() {
        // Calls clearSearch, so overriding clearSearch changes reset too.
        clearSearch();
    }

    /** The last search, as {@link #observeReportCount} (the reader's search-results navigation). */
    @SuppressWarnings("unchecked")
    default Flow<LastSearch> getSearchResultsFlow() {
        // observeReportCount is a raw Flow, so its element type is not checked at this call. A
        // wrong element only fails where it is used.
        return observeReportCount();
    }

    /** The last search, as {@link #observeReportCount}. */
    default Flow<LastSearch> getSearchResults() {
        // Returns the same flow as getSearchResultsFlow, so overriding that method changes this
        // one too.
        return getSearchResultsFlow();
    }
}
