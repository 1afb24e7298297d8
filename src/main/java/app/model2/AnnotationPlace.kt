package app.model2

/**
 * updateTimestamp defaults to creation time in milliseconds; copy keeps the existing value unless
 * one is passed.
 */
data class AnnotationPlace(
    val uuid: String,
    val annotationUuid: String,
    val versionId: Long,
    val pageFromIndex: Int? = null,
    val pageToIndex: Int? = null,
    val htmlPosition: String? = null,
    val wordStartIndex: Int? = null,
    val wordEndIndex: Int? = null,
    val annotatedText: String,
    val updateTimestamp: Long = System.currentTimeMillis(),
    val syncState: SyncState = SyncState.New,
) {
    /**
     * Index plus one, e.g. pageFromIndex 0 gives 1; null stays null.
     */
    val nextPageFromIndex get() = pageFromIndex?.let { it + 1 }
    /** The page the annotation starts on (bookmarks are sorted by it). */
    val pageIndex: Int? get() = pageFromIndex
    /** The HTML file the annotation is in (HTML documents). */
    val fileId: String? get() = htmlPosition
    val nextPageToIndex get() = pageToIndex?.let { it + 1 }
}
