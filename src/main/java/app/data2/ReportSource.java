package app.data2;

import app.datastore.SearchMode;
import app.datastore.SearchScope;
import app.model2.SearchHistoryItem;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ReportSource {
    void clearReports();

    Flow observeReportCount();

    Flow observeReports();

    Object saveReport(String id, SearchMode page, SearchScope scope, Long limit, Long offset, Continuation continuation);

    Object sendReport(SearchHistoryItem id, Continuation continuation);
}
