package app.model2

/**
 * Document version with its pages
 */
data class DocumentVersionWithPages(
    val version: DocumentVersion,
    val pages: List<PageInfo>
)
