package pdf.annotation

import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.model2.PdfWord
import app.share.DensityUtils
import com.github.barteksc.pdfviewer.PDFView
import de.peltetro.lookup.R
import pdf.geometry.mergeWordBoxes

/**
 * Draws a text selection on a [PDFView]'s canvas: the merged boxes of the [selected] words, and, with
 * [showSelectionMarkers], the two carriages (drag handles) below its first and last word, or at
 * [leftCarriageOffset]/[rightCarriageOffset] while they are dragged. Nothing is drawn while
 * [showCarriages] is off (a gesture is moving the page).
 */
class SelectionRenderer(
    view: PDFView,
    pageSizeTracker: SizeF,
    private val showCarriages: Boolean,
    private val selected: List<PdfWord>,
    private val showSelectionMarkers: Boolean,
    private val leftCarriageOffset: Offset?,
    private val rightCarriageOffset: Offset?,
    private val selectionPaint: Paint,
) : AnnotationDrawable(view, pageSizeTracker) {

    private val color: Int = Color(view.resources.getColor(R.color.primary, view.context.theme)).copy(alpha = 0.35f).toArgb()
    private val markerColor: Int = view.resources.getColor(R.color.primary, view.context.theme)
    private val markerRadius: Float = DensityUtils.dpToPx(8f)

    override fun draw(canvas: Canvas) {
        if (!showCarriages || selected.isEmpty()) return
        val mapper = createMapper()
        selectionPaint.style = Paint.Style.FILL
        selectionPaint.color = color
        mergeWordBoxes(selected).forEach { box ->
            canvas.drawRect(mapper.toScreenRect(box), selectionPaint)
        }
        if (!showSelectionMarkers) return
        val first = selected.first().boxList.firstOrNull()?.let { mapper.toScreenRect(it) }
        val last = selected.last().boxList.lastOrNull()?.let { mapper.toScreenRect(it) }
        selectionPaint.color = markerColor
        val left = leftCarriageOffset ?: first?.let { Offset(it.left, it.bottom) }
        val right = rightCarriageOffset ?: last?.let { Offset(it.right, it.bottom) }
        left?.let { canvas.drawCircle(it.x, it.y + markerRadius, markerRadius, selectionPaint) }
        right?.let { canvas.drawCircle(it.x, it.y + markerRadius, markerRadius, selectionPaint) }
    }
}
