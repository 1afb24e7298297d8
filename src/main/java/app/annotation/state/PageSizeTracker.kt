package app.annotation.state

import android.util.SizeF
import pdf.geometry.CoordinateOrigin
import pdf.geometry.PageRectMapper

/**
 * Keeps a PDF page's size in points and where the PDF view shows it ([PagePosition2], updated by the
 * view as it scrolls and zooms), and makes the mappers from page coordinates to screen pixels:
 * graphic annotations (ink, text boxes) count y from the page's top, PDF words and links from its bottom.
 */
class PageSizeTracker {
    /** The page's size in PDF points. */
    var pageSize: SizeF = SizeF(0f, 0f)
        private set

    /** Where the view shows the page now. */
    var pagePosition: PagePosition2 = PagePosition2()
        private set

    fun pageSize(): SizeF = pageSize

    fun setPageSize(width: Float, height: Float) {
        pageSize = SizeF(width, height)
        pagePosition = pagePosition.copy(pageWidthPt = width, pageHeightPt = height)
    }

    /** Takes the view's current zoom and offsets; the page size in points stays this tracker's. */
    fun updatePosition(position: PagePosition2) {
        pagePosition = position.copy(pageWidthPt = pageSize.width, pageHeightPt = pageSize.height)
    }

    /** Mapper for graphic annotations (y from the page's top). */
    fun pageRectMapper(): PageRectMapper = PageRectMapper(pagePosition, CoordinateOrigin.TOP_LEFT)

    fun createMapper(): PageRectMapper = pageRectMapper()

    val mapper: PageRectMapper
        get() = pageRectMapper()

    /** Mapper for the page's PDF words (y from the page's bottom). */
    val wordMapper: PageRectMapper
        get() = PageRectMapper(pagePosition, CoordinateOrigin.BOTTOM_LEFT)

    /** Mapper for the page's PDF links (y from the page's bottom). */
    val linkMapper: PageRectMapper
        get() = PageRectMapper(pagePosition, CoordinateOrigin.BOTTOM_LEFT)
}
