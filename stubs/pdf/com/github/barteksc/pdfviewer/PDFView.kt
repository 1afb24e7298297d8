// Stand-in for the PDF renderer (AndroidPdfViewer on pdfium), which cannot run here:
// pdfium is a native library and does not load on the JVM. This view keeps the document,
// the page sizes read from its /MediaBox entries, zoom and scroll offsets, and draws each
// page as a blank sheet before calling the custom drawer; it renders no page content.
// Only the members the app calls are here.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.net.Uri
import android.util.AttributeSet
import android.util.SizeF
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.github.barteksc.pdfviewer.util.FitPolicy
import io.legere.pdfiumandroid.util.Size

/** Told when a pinch zoom starts (`true`) and ends (`false`). */
fun interface ZoomStateListener {
    fun onZoomStateChanged(zooming: Boolean)
}

open class PDFView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var pageSizesPt: List<Size> = emptyList()
    private var customDrawer: c_2? = null
    private var config: Configurator? = null
    private var scrollEnabled = true
    private var zoomEnabled = true
    private var doubleTapEnabled = true
    private var zooming = false
    private val sheetPaint = Paint().apply { color = Color.WHITE; style = Paint.Style.FILL }

    var pageFitPolicy: FitPolicy = FitPolicy.WIDTH
        private set
    var zoom: Float = 1f
        private set
    var currentXOffset: Float = 0f
        private set
    var currentYOffset: Float = 0f
        private set
    val isZooming: Boolean get() = zoom != 1f
    val pageCount: Int get() = pageSizesPt.size

    init {
        setWillNotDraw(false)
    }

    fun fromBytes(bytes: ByteArray): Configurator = Configurator(bytes)

    fun fromUri(uri: Uri): Configurator =
        Configurator(context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0))

    /** Keeps the view drawing its pages while it is being scaled. */
    fun f0(enabled: Boolean) {
        setWillNotDraw(!enabled)
    }

    /** Double-tap zooming on or off. */
    fun q(enabled: Boolean) {
        doubleTapEnabled = enabled
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    fun setZoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
    }

    fun setCustomDrawer(drawer: c_2?) {
        customDrawer = drawer
        invalidate()
    }

    /** Size of a page in PDF points. */
    fun v(page: Int): Size = pageSizesPt.getOrElse(page) { Size(612, 792) }

    /** Size of a page in pixels at zoom 1, fitted to the view by [pageFitPolicy]. */
    fun getPageSize(page: Int): SizeF {
        val pt = v(page)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return SizeF(pt.width.toFloat(), pt.height.toFloat())
        val ratio = pt.width.toFloat() / pt.height
        return when (pageFitPolicy) {
            FitPolicy.HEIGHT -> SizeF(h * ratio, h)
            FitPolicy.BOTH -> if (w / ratio <= h) SizeF(w, w / ratio) else SizeF(h * ratio, h)
            else -> SizeF(w, w / ratio)
        }
    }

    /** Page size in pixels at zoom 1; `b()` is its width, `a()` its height. */
    fun w(page: Int): PageSize = getPageSize(page).let { PageSize(it.width, it.height) }

    fun zoomTo(zoom: Float) {
        this.zoom = zoom
        config?.zoomListener?.invoke(zoom)
        invalidate()
    }

    fun zoomCenteredTo(zoom: Float, pivot: PointF) {
        val dz = zoom / this.zoom
        currentXOffset = pivot.x - (pivot.x - currentXOffset) * dz
        currentYOffset = pivot.y - (pivot.y - currentYOffset) * dz
        zoomTo(zoom)
    }

    fun moveTo(offsetX: Float, offsetY: Float) {
        val dx = offsetX - currentXOffset
        val dy = offsetY - currentYOffset
        currentXOffset = offsetX
        currentYOffset = offsetY
        if (dx != 0f || dy != 0f) config?.scrollListener?.invoke(dx, dy)
        invalidate()
    }

    fun loadPages() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var top = currentYOffset
        for (page in pageSizesPt.indices) {
            val size = getPageSize(page)
            val w = size.width * zoom
            val h = size.height * zoom
            canvas.drawRect(currentXOffset, top, currentXOffset + w, top + h, sheetPaint)
            top += h + (config?.spacingPx ?: 0)
        }
        customDrawer?.draw(canvas)
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            config?.downListener?.invoke(e)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            config?.tapListener?.invoke(e)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            config?.doubleTapListener?.invoke(e)
            // The real view steps a double tap through mid zoom, max zoom and back to the minimum,
            // with animation; this stub jumps straight between 1 and 2, centred on the tap.
            if (doubleTapEnabled && zoomEnabled) zoomCenteredTo(if (zoom > 1f) 1f else 2f, PointF(e.x, e.y))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            config?.longPressListener?.invoke(e)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!scrollEnabled) return false
            config?.scrollStateListener?.invoke(true)
            moveTo(currentXOffset - distanceX, currentYOffset - distanceY)
            return true
        }
    })

    /**
     * This stub detects only down, tap, double tap, long press and scroll; unlike the real view,
     * it has no pinch zoom and no fling, so zoomStateListener is kept but never called.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestures.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            config?.scrollStateListener?.invoke(false)
        }
        return handled || super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (pageSizesPt.isNotEmpty()) {
            val px = getPageSize(0)
            config?.pageSizeListener?.invoke(px.width, px.height)
        }
    }

    /** A page size in pixels: [b] is the width, [a] the height. */
    class PageSize(private val width: Float, private val height: Float) {
        fun a(): Float = height
        fun b(): Float = width
    }

    inner class Configurator internal constructor(private val bytes: ByteArray) {
        internal var spacingPx = 0
        internal var zoomListener: ((Float) -> Unit)? = null
        internal var scrollListener: ((Float, Float) -> Unit)? = null
        internal var scrollStateListener: ((Boolean) -> Unit)? = null
        internal var pageSizeListener: ((Float, Float) -> Unit)? = null
        internal var longPressListener: ((MotionEvent) -> Any?)? = null
        internal var tapListener: ((MotionEvent) -> Any?)? = null
        internal var doubleTapListener: ((MotionEvent) -> Any?)? = null
        internal var downListener: ((MotionEvent) -> Any?)? = null
        internal var zoomStateListener: ZoomStateListener? = null
        private var loadListener: ((Int) -> Unit)? = null
        private var fitPolicy = FitPolicy.WIDTH

        fun pageFitPolicy(policy: FitPolicy) = apply { fitPolicy = policy }
        fun spacing(px: Int) = apply { spacingPx = px }
        fun k(listener: ((Float) -> Unit)?) = apply { zoomListener = listener }
        fun h(listener: (Float, Float) -> Unit) = apply { scrollListener = listener }
        fun i(listener: ((Boolean) -> Unit)?) = apply { scrollStateListener = listener }
        fun g(listener: ((Float, Float) -> Unit)?) = apply { pageSizeListener = listener }
        fun onLongPress(listener: (MotionEvent) -> Any?) = apply { longPressListener = listener }
        fun onTap(listener: (MotionEvent) -> Any?) = apply { tapListener = listener }
        fun e(listener: (MotionEvent) -> Any?) = apply { doubleTapListener = listener }
        fun d(listener: (MotionEvent) -> Any?) = apply { downListener = listener }
        fun a(listener: ZoomStateListener) = apply { zoomStateListener = listener }
        fun onLoad(listener: (Int) -> Unit) = apply { loadListener = listener }

        fun load() {
            pageFitPolicy = fitPolicy
            // Unlike the real view, which opens the document through pdfium in the background and
            // reports onLoad later, this stub finds page sizes by text patterns and calls onLoad
            // before load returns; pages stored in compressed object streams are not counted.
            pageSizesPt = readPageSizes(bytes)
            config = this
            zoom = 1f
            currentXOffset = 0f
            currentYOffset = 0f
            loadListener?.invoke(pageSizesPt.size)
            requestLayout()
            invalidate()
        }
    }

    private companion object {
        private val MEDIA_BOX = Regex("""/MediaBox\s*\[\s*(-?[\d.]+)\s+(-?[\d.]+)\s+(-?[\d.]+)\s+(-?[\d.]+)\s*]""")
        private val PAGE = Regex("""/Type\s*/Page(?![s\w])""")

        /** Page sizes from the document's page objects; pages without their own box take the first box found. */
        fun readPageSizes(bytes: ByteArray): List<Size> {
            val text = String(bytes, Charsets.ISO_8859_1)
            val boxes = MEDIA_BOX.findAll(text).map { m ->
                val (x0, y0, x1, y1) = m.destructured
                Size((x1.toFloat() - x0.toFloat()).toInt(), (y1.toFloat() - y0.toFloat()).toInt())
            }.toList()
            val pages = PAGE.findAll(text).count()
            val fallback = boxes.firstOrNull() ?: Size(612, 792)
            val own = if (boxes.size >= pages) boxes.takeLast(pages) else emptyList()
            return List(pages) { index -> own.getOrElse(index) { fallback } }
        }
    }
}
