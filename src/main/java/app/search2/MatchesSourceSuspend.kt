/*
 * A predicate that is true only when the state is non-null and its searchMode equals the given
 * mode.
 */
package app.search2

import app.datastore.SearchMode as Page2

internal class MatchesSourceSuspend(
    private val receiver: Page2
) : suspend (SearchObservableState?) -> Boolean {
    override suspend fun invoke(obj: SearchObservableState?): Boolean = obj?.searchMode ==
            receiver
}
