/*
 * Opens the HTML file of a search result in the reader. It finds the file in the version's spine,
 * saves the reading progress, and then posts a navigation event that carries the match offsets.
 */
package app.search2

import app.model2.SearchResultItem
import app.search2.matches.OffsetMatcher
import app.search2.matches.SpineLookup as DocumentUtils
import kotlinx.coroutines.CoroutineScope

internal class LoadPageSuspend(
    private val item: SearchResultItem,
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens, not even the progress save, when the item has no path, when there is no
        // spine, or when indexOfFileId returns null.
        val fileId = item.path ?: return
        val store = viewModel.versionStore()
        val version = store.htmlSpine(item.documentId, item.versionId)
        val fileIndex = version?.let { DocumentUtils.indexOfFileId(it, fileId) } ?: return

        // Save current reading progress
        viewModel.saveReadingProgress()

        val entity = store.findVersionByKey(item.documentId, item.versionId, fileId)

        viewModel.postEvent(
            ReaderEvent.HtmlNavigationEvent(
                item.documentId,
                item.versionId,
                fileId,
                OffsetMatcher.offsetsOf(item, entity)
            )
        )
    }
}
