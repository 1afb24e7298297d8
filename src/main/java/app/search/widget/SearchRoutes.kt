/*
 * Builds the route strings for the reader that a search hit opens.
 */
package app.search.widget

/** The reader routes a search hit opens (see the NavHost in app/di/MainScreen). */
internal object SearchRoutes {

    fun readerPdfUrl(documentId: Long, versionId: Long, pageNumber: Int, isSearchResult: Boolean): String =
        "reader/$documentId/$versionId/pdf?currentPage=$pageNumber&searchResultsNavigation=$isSearchResult"

    /**
     * Offset and file_id are appended only when they are non-null, and fileId is URI-encoded: (1,
     * 2, null, true, "a b") gives "reader/1/2/html?searchResultsNavigation=true&file_id=a%20b".
     */
    fun htmlUrl(documentId: Long, versionId: Long, progress: Int?, isSearchResult: Boolean, fileId: String?): String =
        buildString {
            append("reader/$documentId/$versionId/html?searchResultsNavigation=$isSearchResult")
            if (progress != null) append("&offset=$progress")
            if (fileId != null) append("&file_id=").append(android.net.Uri.encode(fileId))
        }
}
