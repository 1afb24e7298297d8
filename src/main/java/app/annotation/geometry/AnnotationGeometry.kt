package app.annotation.geometry

import android.graphics.Rect
import android.graphics.RectF
import android.util.SizeF
import app.model2.Annotation2
import app.model2.BoundsFactory
import app.model2.Path2
import app.model2.Point
import pdf.geometry.PageRectMapper
import kotlin.math.roundToInt

/**
 * Geometry of the graphic annotations (ink drawings and text boxes). A drawing's path is stored relative
 * to its own origin; its [BoundsFactory] scales it and places it on the page (page coordinates, PDF points,
 * y from the top). Screen coordinates come from a [PageRectMapper].
 */
object AnnotationGeometry {

    /** The strokes of a drawing: its path split before each [Point.MoveTo]. */
    fun pathsOf(ink: Annotation2.GaDrawing): List<Path2> {
        val strokes = mutableListOf<MutableList<Point>>()
        for (point in ink.path.points) {
            if (point is Point.MoveTo || strokes.isEmpty()) strokes += mutableListOf<Point>()
            strokes.last() += point
        }
        return strokes.map { Path2(it) }
    }

    /** Page x of a path x of the drawing. */
    fun pageX(ink: Annotation2.GaDrawing, x: Float): Float = ink.gaMatrix.mapX(x)

    /** Page y of a path y of the drawing. */
    fun pageY(ink: Annotation2.GaDrawing, y: Float): Float = ink.gaMatrix.mapY(y)

    /** Screen x of a path x of the drawing. */
    fun mapX(ink: Annotation2.GaDrawing, x: Float, mapper: PageRectMapper): Float = mapper.toScreenX(pageX(ink, x))

    /** Screen y of a path y of the drawing. */
    fun mapY(ink: Annotation2.GaDrawing, y: Float, mapper: PageRectMapper): Float = mapper.toScreenY(pageY(ink, y))

    /** The page rectangle the points of [path] cover (control points included), through the drawing's matrix. */
    fun boundsOf(path: Path2, ink: Annotation2.GaDrawing): RectF {
        if (path.points.isEmpty()) return RectF()
        var left = Float.MAX_VALUE
        var top = Float.MAX_VALUE
        var right = -Float.MAX_VALUE
        var bottom = -Float.MAX_VALUE
        for (point in path.points) {
            val xs = if (point is Point.CurveTo) listOf(point.x1, point.x) else listOf(point.x)
            val ys = if (point is Point.CurveTo) listOf(point.y1, point.y) else listOf(point.y)
            xs.forEach { left = minOf(left, pageX(ink, it)); right = maxOf(right, pageX(ink, it)) }
            ys.forEach { top = minOf(top, pageY(ink, it)); bottom = maxOf(bottom, pageY(ink, it)) }
        }
        return RectF(left, top, right, bottom)
    }

    /** The page rectangle of the whole drawing's path. */
    fun boundsOf(ink: Annotation2.GaDrawing): RectF = boundsOf(ink.path, ink)

    /** The page rectangle the drawing covers, its line width included. */
    fun boundingRect(ink: Annotation2.GaDrawing): RectF =
        boundsOf(ink).apply { inset(-ink.thickness / 2f, -ink.thickness / 2f) }

    /** The drawing's page rectangle (selection frame in page coordinates). */
    fun pageRect(ink: Annotation2.GaDrawing): RectF = boundingRect(ink)

    /** The drawing's rectangle on screen, its line width included. */
    fun screenRect(ink: Annotation2.GaDrawing, mapper: PageRectMapper): RectF {
        val page = pageRect(ink)
        return RectF(
            mapper.toScreenX(page.left),
            mapper.toScreenY(page.top),
            mapper.toScreenX(page.right),
            mapper.toScreenY(page.bottom),
        ).apply { sort() }
    }

    /** The screen rectangle (whole pixels) one stroke of the drawing covers, for hit tests; line width included. */
    fun bounds(stroke: Path2, ink: Annotation2.GaDrawing, mapper: PageRectMapper): Rect {
        val page = boundsOf(stroke, ink)
        val half = mapper.scaleLength(ink.thickness / 2f)
        val screen = RectF(
            mapper.toScreenX(page.left),
            mapper.toScreenY(page.top),
            mapper.toScreenX(page.right),
            mapper.toScreenY(page.bottom),
        ).apply { sort() }
        return Rect(
            (screen.left - half).roundToInt(),
            (screen.top - half).roundToInt(),
            (screen.right + half).roundToInt(),
            (screen.bottom + half).roundToInt(),
        )
    }

    /** A text box's rectangle on screen, its border included, grown by [margin] pixels. */
    fun textBounds(text: Annotation2.GaText, mapper: PageRectMapper, margin: Float): RectF {
        val rect = mapper.toScreenRect(text.box)
        val grow = mapper.scaleLength(text.borderThickness) + margin
        rect.inset(-grow, -grow)
        return rect
    }

    /**
     * The drawing's matrix moved so the drawing stays on a page of [pageSize] points
     * (a drawing larger than the page keeps its top-left corner on the page).
     */
    fun matrixFor(ink: Annotation2.GaDrawing, pageSize: SizeF): BoundsFactory {
        val rect = boundsOf(ink)
        var dx = 0f
        var dy = 0f
        if (rect.right > pageSize.width) dx = pageSize.width - rect.right
        if (rect.left + dx < 0f) dx = -rect.left
        if (rect.bottom > pageSize.height) dy = pageSize.height - rect.bottom
        if (rect.top + dy < 0f) dy = -rect.top
        return ink.gaMatrix.copy(left = ink.gaMatrix.left + dx, top = ink.gaMatrix.top + dy)
    }
}
