package annotation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

// Marks drawn on a PDF page over the boxes of the marked words (screen pixels).

private fun fillPaint(color: Color) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    this.color = color.toArgb()
}

/** A strikethrough over [rect]: a band centred at [position] of its height (0 = top), a tenth of its height thick. */
fun drawStrikethrough(canvas: Canvas, rect: RectF, color: Color, position: Float, thickness: Float = 0.1f) =
    drawBand(canvas, rect, color, position, thickness)

/** An underline of [rect]: a band centred at [position] of its height (0 = top), [thickness] of its height thick. */
fun drawUnderline(canvas: Canvas, rect: RectF, color: Color, position: Float, thickness: Float) =
    drawBand(canvas, rect, color, position, thickness)

private fun drawBand(canvas: Canvas, rect: RectF, color: Color, position: Float, thickness: Float) {
    val centre = rect.top + rect.height() * position
    val half = rect.height() * thickness / 2f
    canvas.drawRect(rect.left, centre - half, rect.right, centre + half, fillPaint(color))
}
