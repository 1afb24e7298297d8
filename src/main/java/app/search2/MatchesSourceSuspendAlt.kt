/*
 * A predicate that is true only when the state is non-null and its searchScope equals the given
 * scope.
 */
package app.search2

import app.datastore.SearchScope

internal class MatchesSourceSuspendAlt(
    private val receiver: SearchScope
) : suspend (SearchObservableState?) -> Boolean {
    override suspend fun invoke(obj: SearchObservableState?): Boolean = obj?.searchScope ==
            receiver
}
