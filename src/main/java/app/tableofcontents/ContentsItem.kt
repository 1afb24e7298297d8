package app.tableofcontents

/**
 * Represents a table of contents item.
 */
data class ContentsItem(
    /**
     * PDF: Optional page number.
     */
    val pageNumber: Int? = null,
    /**
     * HTML: Optional HTML link.
     */
    val htmlLink: String? = null,
    val caption: String,
    val key: String,
    val nestingLevel: Int,
    val children: List<ContentsItem>
) {
    /**
     * Computed once at construction and, being outside the constructor, excluded from equals and
     * hashCode.
     */
    val hasChildren: Boolean = children.isNotEmpty()
}
