/*
 * Fills a link's box with a single theme color. On each draw it maps the stored box from top-left
 * page coordinates to a screen rectangle.
 */
package pdf.annotation

import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.model2.LinkInfo as LinkInfo2
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.CoordinateOrigin

/**
 * Draws a filled rectangle over a [LinkInfo2]'s box, mapped to screen.
 */
class LinkAnnotationDrawable(
    view: PDFView,
    sizePoints: SizeF,
    private val link: LinkInfo2,
    private val paint: Paint
) : AnnotationDrawable(view, sizePoints) {
    /** The link [linkInfo] on a page of [pageSizeTracker] points. */
    constructor(view: PDFView, linkInfo: LinkInfo2, paint: Paint, pageSizeTracker: SizeF) : this(view, pageSizeTracker, linkInfo, paint)

    /**
     * Link boxes are stored with a top-left origin.
     */
    override val origin = CoordinateOrigin.TOP_LEFT

    /**
     * Resolved once per drawable from the view's theme.
     */
    private val color: Color = Color(view.resources.getColor(2131100450, view.context.theme))

    override fun draw(canvas: Canvas) {
        // The paint is shared, so its style and color are reset before every draw.
        paint.style = Paint.Style.FILL
        paint.color = color.toArgb()
        val rectF = createMapper().toScreenRect(link.box)
        canvas.drawRect(rectF, paint)
    }


}
