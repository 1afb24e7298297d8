/*
 * Holds one search hit: its best fragment, where it sits (page, path, byte ranges), its score, and
 * the version and document it came from.
 */
package app.model2

data class SearchResultItem(
        val bestFragment: String,
        val pageNumber: Int?,
        val path: String?,
        val resultsCount: Int,
        val score: Float,
        val offsets: List<ByteRange>,
        val cfi: List<*>?,
        val versionId: Long,
        val versionTitle: String?,
        val versionShortTitle: String?,
        val documentId: Long,
        val shortEditionName: String?,
        val words: Set<*>?,
        val format: DocumentFormat,
)
