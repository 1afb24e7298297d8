package app.data2;

import app.datastore.Page2;
import app.datastore.SearchScope;
import app.model2.SearchHistoryItem;
import kotlin.coroutines.Continuation;

public interface ReportSource {
    void clearReports();

    Qa.f_2 observeReportCount();

    Qa.f_2 observeReports();

    Object saveReport(String id, Page2 page, SearchScope scope, Long limit, Long offset, Continuation continuation);

    Object sendReport(SearchHistoryItem id, Continuation continuation);
}
