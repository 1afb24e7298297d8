package app.data2;

import kotlin.coroutines.Continuation;

public interface SearchSource {
    Object clearSearch(Continuation continuation);

    Qa.f_2 observeResults();

    Qa.f_2 observeSearch();

    Object search(String query, String filter, String mode, Continuation continuation);
}
