package pdf.annotation

import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import app.model2.Annotation2.GaText
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.CoordinateOrigin
import pdf.geometry.textScreenBounds

/**
 * A [HandledSelection] for a [GaText] annotation: its [textScreenBounds] frame, never
 * filled ([isEnabled] = `false`), and — when [middleHandlesOnly] is set — only the left
 * and right middle resize handles; otherwise no handles.
 */
class TextSelection(
    view: PDFView,
    sizePoints: SizeF,
    private val text: GaText,
    paint: Paint,
    private val middleHandlesOnly: Boolean
) : HandledSelection(view, sizePoints, paint) {
    // The text box is stored with a top-left origin.
    override val origin: CoordinateOrigin get() = CoordinateOrigin.TOP_LEFT

    override val isEnabled get() = false

    /**
     * Recomputed on every read from the current zoom and offsets, so the frame follows scrolling.
     */
    override val bounds: RectF get() = textScreenBounds(text, createMapper())
    override fun hasHandle(type: HandleType): Boolean {
        // Only the left and right middle handles, and only when middleHandlesOnly is set
        return if(middleHandlesOnly) {
            // Both handles sit at bounds.centerY(), one on the left edge and one on the right.
            type == HandleType.LEFT_MIDDLE || type == HandleType.RIGHT_MIDDLE
        }else false
    }
}
