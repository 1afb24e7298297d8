package app.bookmarks

import app.data2.RangeSpan as RangeSpanEntity
import app.data2.VersionStore

/** The reader's back-navigation entry for a page of a document version. */
internal fun RangeSpan(documentId: Long, fileId: Long, pageId: Int): RangeSpanEntity =
    RangeSpanEntity(documentId, fileId, pageId)

/** Loads the text range [rangeStart]..[rangeEndInclusive] of a page of a version (for a bookmark's preview). */
internal suspend fun VersionStore.saveVersionRange(
    documentId: Long,
    fileId: Long,
    pageId: Long,
    rangeStart: Int,
    rangeEndInclusive: Int,
) {
    loadPageRange(documentId, fileId, pageId, rangeStart, rangeEndInclusive - rangeStart + 1)
}
