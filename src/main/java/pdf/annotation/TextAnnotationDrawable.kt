/*
 * Draws a free-text annotation as a filled background, a border drawn outside the box, and wrapped
 * text placed inside. The text is laid out in page points and scaled to the screen by a matrix
 * taken from the page mapper.
 */
package pdf.annotation

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextPaint
import android.util.SizeF
import app.model2.Annotation2.GaText
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.CoordinateOrigin
import pdf.geometry.drawTextLayout

class TextAnnotationDrawable(
    view: PDFView,
    sizePoints: SizeF,
    private val text: GaText,
    private val paint: Paint
) : AnnotationDrawable(view, sizePoints) {

    override val origin: CoordinateOrigin get() = CoordinateOrigin.TOP_LEFT

    private val textPaint = TextPaint()

    override fun draw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = text.backgroundColor
        val rectF = createMapper().toScreenRect(text.box)
        canvas.drawRect(rectF, paint)

        // The border width is scaled from page points to pixels, like the box itself.
        val borderWidth = createMapper().scaleLength(text.borderThickness)
        paint.style = Paint.Style.STROKE
        paint.color = text.borderColor
        paint.strokeWidth = borderWidth
        paint.strokeJoin = Paint.Join.MITER
        val borderRect = createMapper().toScreenRect(text.box)
        // A negative inset grows the rectangle by half the stroke on each side, so the stroke lies
        // entirely outside the fill; for example, a 4px border expands the box by 2px on every
        // side.
        borderRect.inset(-borderWidth / 2, -borderWidth / 2)
        canvas.drawRect(borderRect, paint)

        textPaint.style = Paint.Style.FILL
        textPaint.color = text.fontColor
        // The font size stays in page points, because the matrix below applies the zoom scale to
        // the laid-out text.
        textPaint.textSize = text.fontSize.toFloat()

        val padding = createMapper().scaleLength(5f)
        // The wrap width is in page points: the box width minus 5 points of padding on each side,
        // so a 200-point box wraps text at 190.
        val maxTextWidth = text.box.width - 10f

        // Applies the mapper's scale and places the text at the box's top-left, after the padding.
        val matrix = Matrix()
        matrix.setScale(createMapper().scale(), createMapper().scale())
        // The text starts at the box's top with no vertical padding; only the left edge is
        // shifted, by the scaled 5-point padding.
        matrix.postTranslate(rectF.left + padding, rectF.top)
        drawTextLayout(canvas, text.text, textPaint, maxTextWidth.toInt(), matrix)
    }
}
