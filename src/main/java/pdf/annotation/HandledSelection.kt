/*
 * Draws a selection as a bounding frame with optional circular resize handles over a PDF page.
 * Subclasses supply the on-screen `bounds` and decide per `HandleType` whether a handle appears.
 * `draw` paints the frame first and the handles after it, so the handles sit on top of the border.
 * All drawing goes through one shared `Paint`, and each step sets its own color, style and stroke
 * width before it draws. Colors, stroke width and handle radius are resolved once, at
 * construction.
 */
package pdf.annotation

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R
import app.share.dpToPx
import com.github.barteksc.pdfviewer.PDFView

/**
 * Selection chrome: a bounding-box frame plus optional resize handles
 * (small circles) at a subset of the frame's corners/mid-edges — see [HandleType].
 */
sealed class HandledSelection(
    view: PDFView,
    sizePoints: SizeF,
    private val paint: Paint,
    strokeWidthDp: Dp = 1.dp
) : AnnotationDrawable(view, sizePoints) {

    /**
     * Whether this selection's interior region is filled with `fillColor` before
     * [drawFrame] strokes the border.
     */
    open val isEnabled = true

    /**
     * Converted to pixels once, and used for both the frame outline and the handle outlines.
     */
    private val strokeWidth = dpToPx(strokeWidthDp)
    private val borderColor = view.resources.getColor(R.color.secondaryFixed, view.context.theme)
    private val fillColor = view.resources.getColor(R.color.primaryFixed, view.context.theme)
    /**
     * Pixel radius used for both the fill and the outline of each handle.
     */
    private val handleRadius =
        view.resources.getDimensionPixelSize(R.dimen.extraLarge3)

    /**
     * Screen-space rectangle, which subclasses compute through `createMapper()`, so it follows the
     * current zoom and scroll.
     */
    abstract val bounds: RectF

    abstract fun hasHandle(type: HandleType): Boolean

    /**
     * Draws a white disc and then a border-colored ring on the same circle, so the handle stays
     * visible over the frame's fill.
     */
    private fun drawHandle(canvas: Canvas, x: Float, y: Float) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawCircle(x, y, handleRadius.toFloat(), paint)
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawCircle(x, y, handleRadius.toFloat(), paint)
    }

    /**
     * The optional fill is drawn before the border stroke, so the outline is never covered; when
     * `isEnabled` is false only the stroke is drawn.
     */
    private fun drawFrame(canvas: Canvas, rect: RectF) {
        if (isEnabled) {
            paint.color = fillColor
            paint.style = Paint.Style.FILL
            canvas.drawRect(rect, paint)
        }
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawRect(rect, paint)
    }

    /**
     * `bounds` is read once into a local variable, because subclasses rebuild a mapper on each
     * access and all eight handle positions must use the same rectangle.
     */
    override fun draw(canvas: Canvas) {
        val boundsRect = bounds
        drawFrame(canvas, boundsRect)
        if (hasHandle(HandleType.LEFT_TOP)) drawHandle(canvas, boundsRect.left, boundsRect.top)
        if (hasHandle(HandleType.MIDDLE_TOP)) drawHandle(canvas, boundsRect.centerX(), boundsRect.top)
        if (hasHandle(HandleType.RIGHT_TOP)) drawHandle(canvas, boundsRect.right, boundsRect.top)
        if (hasHandle(HandleType.LEFT_MIDDLE)) drawHandle(canvas, boundsRect.left, boundsRect.centerY())
        if (hasHandle(HandleType.RIGHT_MIDDLE)) drawHandle(canvas, boundsRect.right, boundsRect.centerY())
        if (hasHandle(HandleType.LEFT_BOTTOM)) drawHandle(canvas, boundsRect.left, boundsRect.bottom)
        if (hasHandle(HandleType.MIDDLE_BOTTOM)) drawHandle(canvas, boundsRect.centerX(), boundsRect.bottom)
        if (hasHandle(HandleType.RIGHT_BOTTOM)) drawHandle(canvas, boundsRect.right, boundsRect.bottom)
    }
}
