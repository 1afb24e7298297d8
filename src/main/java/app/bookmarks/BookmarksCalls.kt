package app.bookmarks

import android.net.Uri
import app.data2.RangeSpan as RangeSpanEntity
import app.data2.VersionStore

/** The reader's back-navigation entry for a page of a document version. */
internal fun RangeSpan(documentId: Long, fileId: Long, pageId: Int): RangeSpanEntity =
    RangeSpanEntity(documentId, fileId, pageId)

/**
 * The image of a page of a version at the given size (the bookmark's thumbnail), by the argument names
 * the bookmarks screen uses; [VersionStore.saveVersionRange] renders and caches it.
 */
internal suspend fun VersionStore.saveVersionRange(
    documentId: Long,
    fileId: Long,
    pageId: Long,
    rangeStart: Int,
    rangeEndInclusive: Int,
): Uri? = saveVersionRange(documentId, fileId, pageId, rangeStart, rangeEndInclusive)
