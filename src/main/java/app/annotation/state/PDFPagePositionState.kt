/*
 * Pairs a PagePosition with a resetZoom flag, both defaulting to neutral values.
 */
package app.annotation.state

data class PDFPagePositionState(
    val position: PagePosition = PagePosition(),
    val resetZoom: Boolean = false,
)
