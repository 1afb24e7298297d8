package pdf.annotation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.SizeF
import app.model2.Annotation2.GaDrawing
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.CoordinateOrigin
import pdf.geometry.buildInkPath

/**
 * Draws an ink drawing on a [PDFView]'s canvas as a rounded stroke, using the
 * drawing's thickness, color and opacity.
 */
class InkDrawable(
    view: PDFView,
    sizePoints: SizeF,
    private val ink: GaDrawing,
    private val paint: Paint,
    private val path: Path
) : AnnotationDrawable(view, sizePoints) {
    // The drawing's points are stored with a top-left origin.
    override val origin: CoordinateOrigin get() = CoordinateOrigin.TOP_LEFT

    /**
     * Every paint field is set on each draw, so nothing left on this Paint by earlier use carries
     * over.
     */
    override fun draw(canvas: Canvas) {
        paint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Scaled by the mapper, so the stroke thickens and thins with zoom.
            strokeWidth = createMapper().scaleLength(ink.thickness)
            color = ink.color
            // Opacity out of 100 is mapped to 0..255 with integer division, e.g. 50 gives 127.
            alpha = ink.opacity * 255 / 100
        }

        buildInkPath(ink, createMapper(), path)
        canvas.drawPath(path, paint)
    }
}
