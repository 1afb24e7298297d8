package pdf.annotation

import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model2.Box2
import com.github.barteksc.pdfviewer.PDFView
import pdf.geometry.CoordinateOrigin

/**
 * A [HandledSelection] whose bounds are a [Box2] and which has no resize handles.
 */
class BoxSelection(
    view: PDFView,
    sizePoints: SizeF,
    private val box: Box2,
    paint: Paint,
    strokeWidthDp: Dp = 1.dp
) : HandledSelection(view, sizePoints, paint, strokeWidthDp) {
    /** A frame around [bounds] (page points) on a page of [pageSize] points. */
    constructor(view: PDFView, pageSize: SizeF, bounds: Box2, paint: Paint) : this(view, pageSize, bounds, paint, 1.dp)


    /**
     * Never set to true in this class, so isEnabled is always false and the frame is drawn without
     * fill.
     */
    private var dialogDisabled = false
    override val isEnabled get() = dialogDisabled

    override val origin: CoordinateOrigin get() = CoordinateOrigin.TOP_LEFT

    /**
     * Recomputed on each read, so the frame follows scrolling and zoom. The box is read with a
     * top-left origin.
     */
    override val bounds: RectF get() = createMapper().toScreenRect(box)
    override fun hasHandle(type: HandleType) = false
}
