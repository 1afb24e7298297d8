package reader.page.widget

import androidx.compose.ui.unit.Dp
import app.annotation.state.PagePosition2
import app.model2.Annotation2
import app.model2.Box2
import app.share.DensityUtils
import com.github.barteksc.pdfviewer.ZoomStateListener
import pdf.geometry.PageRectMapper

/** The selection handle being dragged: the start or the end of the selected words. */
enum class SelectionSide {
    LEFT,
    RIGHT,
}

/** What a drag on the multi-selection layer does: draw a new selection frame or move the selected items. */
enum class SelectionMode {
    SELECT,
    MOVE,
}

/** What a touch on a text box does: nothing, a tap (opens the keyboard), moving the box, or dragging its left or right edge. */
enum class TouchMode {
    NONE,
    TOUCH,
    MOVE,
    DRAG_LEFT,
    DRAG_RIGHT,
}

/** A text-range annotation of the page with its attachments. */
typealias RegularAnnotation = app.model2.AnnotationWithVisibleAttachments

/** An attachment placed on the page area: a text box or a drawing. */
typealias GlyphAreaAttachment = Annotation2

/** The state whose change makes the PDF view draw its page again. */
typealias TriggeringState = UpdateTriggeringState

/** The PDF view's callbacks, under the name the widget uses. */
typealias PdfWidgetInteractor = PDFWidgetInteractor

// Where the page stands on the screen, in the terms the interactors use.
internal val PagePosition2.scrollX: Float get() = corrX
internal val PagePosition2.scrollY: Float get() = corrY
internal val PagePosition2.widthPixels: Float get() = pageX
internal val PagePosition2.heightPixels: Float get() = pageY
internal val PagePosition2.widthPoints: Float get() = pageWidthPt
internal val PagePosition2.heightPoints: Float get() = pageHeightPt
internal val PagePosition2.width: Float get() = pageWidthPt
internal val PagePosition2.height: Float get() = pageHeightPt

// Page lengths and screen lengths.
internal val PageRectMapper.scale: Float get() = scale()
internal fun PageRectMapper.pixelsOf(points: Float): Float = scaleLength(points)
internal fun PageRectMapper.pointsOf(pixels: Float): Float = pixels / scale()
internal fun PageRectMapper.toScreenLength(points: Float): Float = scaleLength(points)
internal fun PageRectMapper.toPage(pixels: Float): Float = pixels / scale()
internal fun PageRectMapper.toViewX(x: Float): Float = toScreenX(x)
internal fun PageRectMapper.toViewY(y: Float): Float = toScreenY(y)

// A box by its top-left corner.
internal val Box2.x: Float get() = left
internal val Box2.y: Float get() = top
internal fun Box2.copy(x: Float = left, y: Float = top, width: Float = this.width, height: Float = this.height): Box2 =
    Box2(x, y, width, height)

/** A text box's id is its uuid. */
internal val Annotation2.GaText.id: String get() = uuid

internal fun DensityUtils.dpToPx(value: Dp): Float = dpToPx(value.value)
internal fun DensityUtils.dpToPxFloat(value: Dp): Float = dpToPxFloat(value.value)

/** A font size in pixels as scaled pixels. */
internal fun pxToSp(value: Int): Float = DensityUtils.pxToSp(value.toFloat())

/** Keeps whether a pinch zoom is in progress on the PDF view. */
class ZoomListener : ZoomStateListener {
    var isZooming: Boolean = false
        private set

    override fun onZoomStateChanged(zooming: Boolean) {
        isZooming = zooming
    }
}

/** The panel the selection popup menu shows: the main actions, the colours, or the attachments. */
enum class PopupMenuPage {
    MAIN,
    COLORS,
    ATTACHMENTS,
}

/** The selection popup menu's panel, under the name the menu takes it by. */
typealias CachedMediaList = PopupMenuPage
