package app.annotation.state

/**
 * Where a PDF page stands in the PDF view: the view's [zoom], the page's x/y offset on screen
 * ([corrX]/[corrY]), page 0's size in pixels at zoom 1 ([pageX] width, [pageY] height) and the
 * page's size in PDF points ([pageWidthPt]/[pageHeightPt]).
 */
data class PagePosition2(
    val zoom: Float = 1f,
    val corrX: Float = 0f,
    val corrY: Float = 0f,
    val pageX: Float = 0f,
    val pageY: Float = 0f,
    val pageWidthPt: Float = 0f,
    val pageHeightPt: Float = 0f,
)
