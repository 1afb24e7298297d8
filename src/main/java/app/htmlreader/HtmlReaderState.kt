/*
 * Immutable snapshot of a reader screen: the loaded document, its version and descriptor, plus two
 * private flags that feed tab visibility. entryCount and isComplete are computed once, when each
 * instance is built.
 */
package app.htmlreader

import app.model2.Document2
import app.model2.Document3
import app.model2.DocumentVersion
import app.reader2.ReaderTab

data class HtmlReaderState(
    val document: Document3? = null,
    val version: DocumentVersion? = null,
    val descriptor: Document2? = null,
    private val hasToc: Boolean = false,
    private val hasMedia: Boolean = false,
    val events: List<Any> = emptyList()
) {
    val entryCount: Int = descriptor?.entries()?.size ?: 0
    private val isComplete: Boolean = document != null && version != null && descriptor != null

    /**
     * Returns false when no version is loaded; otherwise it returns true whenever
     * ReaderTab.visibleTabs returns any tab at all, whichever tab that is.
     */
    fun hasTocEntries(): Boolean {
        val currentVersion = version ?: return false
        val isTocVisible = ReaderTab.visibleTabs(
            showToc = hasToc,
            showAnnotations = !currentVersion.isDownloadOnly,
            showOverview = false,
            showMedia = hasMedia,
            showBookmarks = false
        )
        return isTocVisible.isNotEmpty()
    }
}
