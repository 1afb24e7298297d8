package pdf.annotation

import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import app.model2.Annotation2.GaDrawing
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.CoordinateOrigin
import pdf.geometry.inkBounds
import pdf.geometry.inkScreenBounds

/**
 * A [HandledSelection] for an ink drawing: its [inkScreenBounds] and corner/edge resize
 * handles, which are offered only when the drawing's [inkBounds] are at least 5 units
 * wide (right - left) or 5 units in top - bottom.
 */
class InkSelection(
    view: PDFView,
    sizePoints: SizeF,
    private val ink: GaDrawing,
    paint: Paint
) : HandledSelection(view, sizePoints, paint) {
    // The drawing's points are stored with a top-left origin.
    override val origin: CoordinateOrigin get() = CoordinateOrigin.TOP_LEFT

    override val bounds: RectF get() = inkScreenBounds(ink, createMapper())
    /**
     * The handle type is ignored, so either all eight handles show or none. E.g. bounds 3 wide and
     * 2 in top - bottom get none; 6 wide gets all.
     */
    override fun hasHandle(type: HandleType) = with(inkBounds(ink)) {
        right - left >= 5 || top - bottom >= 5
    }
}
