package pdf.geometry

import android.graphics.RectF
import app.annotation.state.PagePosition2
import app.model2.Box2

/**
 * Maps page coordinates in PDF points to screen pixels of the PDF view and back, from the
 * view's zoom and offsets and the size of the page in points and in pixels at zoom 1.
 * [origin] tells whether stored y values count from the page's top or from its bottom.
 */
class PageRectMapper(
    val pagePosition: PagePosition2,
    private val origin: CoordinateOrigin = CoordinateOrigin.TOP_LEFT,
) {
    /** Screen pixels per PDF point at the current zoom. */
    fun scale(): Float =
        if (pagePosition.pageWidthPt == 0f) pagePosition.zoom
        else pagePosition.pageX * pagePosition.zoom / pagePosition.pageWidthPt

    fun scaleLength(points: Float): Float = points * scale()

    fun scaleLength(points: Int): Float = scaleLength(points.toFloat())

    fun toScreenX(x: Float): Float = pagePosition.corrX + x * scale()

    fun toScreenY(y: Float): Float {
        val fromTop = if (origin == CoordinateOrigin.BOTTOM_LEFT) pagePosition.pageHeightPt - y else y
        return pagePosition.corrY + fromTop * scale()
    }

    fun toPageX(screenX: Float): Float = (screenX - pagePosition.corrX) / scale()

    fun toPageY(screenY: Float): Float {
        val fromTop = (screenY - pagePosition.corrY) / scale()
        return if (origin == CoordinateOrigin.BOTTOM_LEFT) pagePosition.pageHeightPt - fromTop else fromTop
    }

    /** The box on screen; with a bottom-left origin the box's `top` is its lower edge. */
    fun toScreenRect(box: Box2): RectF {
        val y1 = toScreenY(box.top)
        val y2 = toScreenY(box.top + box.height)
        return RectF(toScreenX(box.left), minOf(y1, y2), toScreenX(box.right), maxOf(y1, y2))
    }
}
