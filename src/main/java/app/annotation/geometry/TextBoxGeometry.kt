package app.annotation.geometry

import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.model2.Annotation2
import pdf.geometry.PageRectMapper

/** The text box's bounds on the screen, its border included, grown by [margin] pixels. */
fun bounds(text: Annotation2.GaText, mapper: PageRectMapper, margin: Float): RectF =
    AnnotationGeometry.textBounds(text, mapper, margin)

/** Height in page points of a text box [width] points wide holding [text] at [fontSize]: the wrapped text and 5 points of padding above and below. */
fun measureTextHeight(text: String, fontSize: Int, width: Float): Float {
    val paint = TextPaint().apply { textSize = fontSize.toFloat() }
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, (width - 10f).toInt().coerceAtLeast(1))
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .build()
    return layout.height + 10f
}
