/*
 * Models search hits as a sealed hierarchy where every result has a title. ResultBase adds the
 * file metadata shared by file and link results, while snippet results carry only a text excerpt.
 * Because both levels are sealed, a when over the subclasses can be exhaustive without an else
 * branch.
 */
package app.model2

sealed class SearchResult {

    abstract val title: String

    sealed class ResultBase : SearchResult() {

        abstract val description: String?
        abstract val origin: String?
        abstract val type: String?
        abstract val fileName: String?
        abstract val sizeKb: Int
        abstract val numberOfPages: Int?

    }

    data class FileResult(val id: Long, val internalId: String, override val title: String, override val description: String?, override val origin: String?, override val type: String?, override val fileName: String?, override val sizeKb: Int, override val numberOfPages: Int?) : ResultBase()

    /**
     * Same fields as FileResult plus the link target string.
     */
    data class LinkResult(val id: Long, val internalId: String, override val title: String, override val description: String?, override val origin: String?, override val type: String?, override val fileName: String?, override val sizeKb: Int, override val numberOfPages: Int?, val link: String) : ResultBase()

    data class SnippetResult(val id: Long, val internalId: String, override val title: String, val snippet: String) : SearchResult()
}
