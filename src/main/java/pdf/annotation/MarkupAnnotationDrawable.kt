/*
 * Draws highlight, underline and strikethrough annotations over the words they cover on one page.
 * `init` sets up the shared paint once per drawable according to the annotation type. `draw` then
 * keeps only this annotation's words on `pageIndex`, merges their boxes and maps each merged box
 * to the screen. Highlights fill each box with the paint; underlines and strikethroughs draw a
 * line in `color` and add an outline rectangle with the paint when `isOutlined` is set.
 */
package pdf.annotation

import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import annotation.drawStrikethrough
import annotation.drawUnderline
import annotation.getStatusColorRes
import de.peltetro.lookup.R
import app.model2.AnnotationType
import app.model2.PdfWord
import app.model2.PlacedAnnotation
import app.support.wordsOnPage
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.mergeWordBoxes

/**
 * Draws a highlight, underline or strikethrough annotation on a [PDFView]'s canvas
 * over the merged boxes of its words on [pageIndex].
 */
class MarkupAnnotationDrawable(
    view: PDFView,
    sizePoints: SizeF,
    private val annotation: PlacedAnnotation,
    private val isOutlined: Boolean,
    private val allWords: List<PdfWord>,
    private val pageIndex: Int,
    private val paint: Paint
) : AnnotationDrawable(view, sizePoints) {

    /**
     * Color of the underline and strikethrough lines, kept separate from `paint`.
     */
    private val color: Color = Color(view.resources.getColor(R.color.primary, view.context.theme))

    init {
        when (val t = annotation.type) {
            is AnnotationType.Highlight -> {
                paint.style = Paint.Style.FILL
                // The highlight fill uses the status color at half alpha, so the text beneath
                // stays readable.
                paint.color = Color(view.resources.getColor(getStatusColorRes(t, isOutlined), view.context.theme))
                    .copy(alpha = 0.5f)
                    .toArgb()
            }
            is AnnotationType.Underline, is AnnotationType.Strikethrough -> {
                paint.style = Paint.Style.STROKE
                // For line annotations the paint is a stroke, used only for the optional outline
                // rectangle.
                paint.color = Color(view.resources.getColor(R.color.onPrimary, view.context.theme)).toArgb()
            }
            else -> {}
        }
    }


    override fun draw(canvas: Canvas) {
        // `wordsOnPage` narrows all words to this annotation on this page; `mergeWordBoxes` then
        // combines them into the rectangles that are drawn.
        val allCombinedBoxes = allWords
            .let { words -> wordsOnPage(annotation, pageIndex, words) }
            .let { words -> mergeWordBoxes(words) }
        allCombinedBoxes.forEach { combinedBox ->
            val rectF = createMapper().toScreenRect(combinedBox)
            when (annotation.type) {
                is AnnotationType.Highlight -> {
                    canvas.drawRect(rectF, paint)
                }
                AnnotationType.Strikethrough -> {
                    drawStrikethrough(canvas, rectF, color, 0.7f)
                    if (isOutlined) {
                        canvas.drawRect(rectF, paint)
                    }
                }
                AnnotationType.Underline -> {
                    drawUnderline(canvas, rectF, color, 0.9f, 0.15f)
                    if (isOutlined) {
                        canvas.drawRect(rectF, paint)
                    }
                }
                else -> {}
            }
        }
    }
}
