/*
 * Runs a search with a query, filter and mode and returns a Result of UserInformation, clears the
 * search with a Result<Unit>, and exposes a Flow of Long and a Flow of SocialNetwork lists.
 */
package app.data2;

import app.domain.result.Result;
import app.model2.SocialNetwork;
import app.model2.UserInformation;
import java.util.List;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SearchSource {
    Object clearSearch(Continuation<? super Result<Unit>> continuation);

    Flow<Long> observeResults();

    Flow<List<SocialNetwork>> observeSearch();

    Object search(String query, String filter, String mode, Continuation<? super Result<UserInformation>> continuation);
}
