/*
 * A predicate that is true whenever the given search state is not null.
 */
package app.search2

internal class HasNonNullSuspend : suspend (SearchObservableState?) -> Boolean {
    override suspend fun invoke(obj: SearchObservableState?): Boolean = obj != null
}
