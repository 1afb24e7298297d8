/*
 * Callback object that passes a chosen history item to the view model for deletion.
 */
package app.search2

import app.model2.SearchHistoryItem

class DeleteRecentRef(val viewModel: ReaderViewModel) : Function1<SearchHistoryItem, Unit> {
    override fun invoke(p1: SearchHistoryItem) {
        forwardDeleteRecent(p1)
    }

    fun forwardDeleteRecent(item: SearchHistoryItem) {
        viewModel.deleteRecentItem(item)
    }
}
