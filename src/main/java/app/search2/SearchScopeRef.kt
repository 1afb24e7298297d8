/*
 * Callback that forwards a chosen search scope to the view model.
 */
package app.search2

import app.datastore.SearchScope

class SearchScopeRef(val viewModel: ReaderViewModel) : Function1<SearchScope, Unit> {
    override fun invoke(p1: SearchScope) {
        forwardSearchScope(p1)
    }

    fun forwardSearchScope(scope: SearchScope) {
        viewModel.setSearchScope(scope)
    }
}
