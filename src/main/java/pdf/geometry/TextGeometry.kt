package pdf.geometry

import android.graphics.Canvas
import android.graphics.Matrix
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.model2.Box2
import app.model2.PdfWord

/**
 * Joins the boxes of consecutive words that stand on one line (their vertical extents overlap
 * by more than half the smaller height) into one box per line run.
 */
fun mergeWordBoxes(words: List<PdfWord>): List<Box2> {
    val merged = mutableListOf<Box2>()
    for (box in words.flatMap { it.boxList }) {
        val last = merged.lastOrNull()
        if (last != null && sameLine(last, box)) {
            val left = minOf(last.left, box.left)
            val top = minOf(last.top, box.top)
            merged[merged.lastIndex] = Box2(left, top, maxOf(last.right, box.right) - left, maxOf(last.bottom, box.bottom) - top)
        } else {
            merged += box
        }
    }
    return merged
}

private fun sameLine(a: Box2, b: Box2): Boolean {
    val overlap = minOf(a.bottom, b.bottom) - maxOf(a.top, b.top)
    return overlap > minOf(a.height, b.height) / 2
}

/** Draws [text] wrapped at [width] pixels, placed and scaled by [matrix]. */
fun drawTextLayout(canvas: Canvas, text: String, paint: TextPaint, width: Int, matrix: Matrix) {
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(1))
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .build()
    canvas.save()
    canvas.concat(matrix)
    layout.draw(canvas)
    canvas.restore()
}
