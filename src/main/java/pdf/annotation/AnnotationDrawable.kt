package pdf.annotation

import android.graphics.Canvas
import android.util.SizeF
import app.annotation.state.PagePosition2
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.CoordinateOrigin
import pdf.geometry.PageRectMapper

/**
 * Base for overlays drawn on a [PDFView]'s canvas.
 *
 * [createMapper] builds a [PageRectMapper] from the view's current zoom, offsets and
 * the size of page 0, using [origin] as the coordinate system of the stored boxes.
 *
 * Subclasses:
 * - [MarkupAnnotationDrawable]: highlight/underline/strikethrough.
 * - [HandledSelection]: selection frame with resize handles.
 */
abstract class AnnotationDrawable(
    private val view: PDFView,
    /** Page size in PDF points. */
    private val pageSize: SizeF
) {
    /** The coordinate system this drawable's boxes use. */
    open val origin: CoordinateOrigin = CoordinateOrigin.BOTTOM_LEFT

    /**
     * Reads zoom and offsets at call time, so a mapper matches the view only as it was when built;
     * build one per draw rather than keeping it. Position comes from page 0 only.
     */
    fun createMapper(): PageRectMapper {
        val zoom = view.zoom
        val corrX = view.currentXOffset
        val corrY = view.currentYOffset
        val pageOffset = view.w(0)
        val pageX = pageOffset.b()
        val pageY = pageOffset.a()

        val t = PagePosition2(
            zoom = zoom,
            corrX = corrX,
            corrY = corrY,
            pageX = pageX,
            pageY = pageY,
            pageWidthPt = pageSize.width,
            pageHeightPt = pageSize.height
        )
        // origin is read here, so a subclass's override decides how its stored boxes are mapped.
        return PageRectMapper(t, origin)
    }

    abstract fun draw(canvas: Canvas)
}
