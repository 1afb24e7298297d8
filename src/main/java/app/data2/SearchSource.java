package app.data2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SearchSource {
    Object clearSearch(Continuation continuation);

    Flow observeResults();

    Flow observeSearch();

    Object search(String query, String filter, String mode, Continuation continuation);
}
