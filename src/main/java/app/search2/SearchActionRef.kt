/*
 * Zero-argument callback that starts a search on the view model.
 */
package app.search2

class SearchActionRef(val viewModel:ReaderViewModel):Function0<Unit>{
    override fun invoke() {
        forwardSearch()
    }
    fun forwardSearch() {
        viewModel.search()
    }
}
