package app.data2

/** A place in a PDF version the reader left by following a link: back navigation returns to it. */
data class PdfBackNavigationEntity(
    override val documentId: Long,
    override val versionId: Long,
    val pageNumber: Int,
) : NavigationEntity()
