package app.annotations.state

import app.data2.VersionStore
import app.model2.ByteRange
import app.model2.HtmlPageWords
import app.model2.SearchResultItem
import app.support.indexAtOffset

/**
 * Where the hits of a full-text search sit in an HTML spine file: the search reports character
 * ranges, the reader page marks and scrolls to word indices.
 */
object SearchHitPositions {

    /** Joins ranges where one ends exactly where the next one starts. */
    fun mergeAdjacent(ranges: List<ByteRange>): List<ByteRange> {
        if (ranges.isEmpty()) return emptyList()
        val merged = mutableListOf<ByteRange>()
        var current = ranges.first()
        for (index in 1 until ranges.size) {
            val next = ranges[index]
            if (current.start + current.length == next.start) {
                current = current.copy(length = current.length + next.length)
            } else {
                merged.add(current)
                current = next
            }
        }
        merged.add(current)
        return merged
    }

    /** The index of the word of [page] that holds the character [offset]. */
    fun indexAtOffset(page: HtmlPageWords?, offset: Int): Int =
        page?.words.orEmpty().indexAtOffset(offset)
}

/** The index of the word of [page] where the search hit [item] starts (null when it has no ranges). */
fun indexOfItem(item: SearchResultItem, page: HtmlPageWords?): Int? =
    item.offsets.firstOrNull()?.let { SearchHitPositions.indexAtOffset(page, it.start) }

/** The words of the spine file [path] (a file id) of a version. */
suspend fun VersionStore.findVersionByKey(documentId: Long, versionId: Long, path: String): HtmlPageWords? =
    findVersionByKey(documentId, versionId, path as String?) as HtmlPageWords?

/** The file id of the spine file the reader shows. */
fun HtmlNavigationController.currentPath(): String? = currentFileId

/** Opens the spine file [path] (a file id) at the word [index]. */
fun HtmlNavigationController.setIndexFor(path: String, index: Int?) = navigateToFile(path, index)
