/*
 * Hosts a PDF viewer inside Compose. The factory builds the view once, applies a background, and
 * loads the byte array with a fit policy chosen from the screen orientation. Each update pass then
 * reapplies settings through setupPdfView. Document loading connects the view's gesture, scroll,
 * zoom and load events to the matching nullable callbacks of PdfWidgetInteractor. setupPdfView
 * reloads the document only when the orientation-derived fit policy no longer matches the view's,
 * so a rotation triggers a reload while other recompositions only change flags and redraw.
 */
package reader.page.widget

import de.peltetro.lookup.R

import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import com.github.barteksc.pdfviewer.c_2
import com.github.barteksc.pdfviewer.PDFView
import io.legere.pdfiumandroid.util.Size
import com.github.barteksc.pdfviewer.util.FitPolicy

@Composable
fun PDFWidget(
    modifier: Modifier = Modifier,
    backgroundRes: Int = R.color.background,
    data: ByteArray,
    interactor: PdfWidgetInteractor,
    updateTriggerState: TriggeringState,
    scrollEnabled: Boolean = true,
    zoomEnabled: Boolean = true,
    customDrawer: ((PDFView, Paint, Path) -> c_2)? = null,
) {
    val pageIndex = remember { mutableIntStateOf(0) }
    // Read during composition, so a rotation recomposes this function and both factory and update
    // see the current orientation.
    val configuration = LocalConfiguration.current

    // The factory runs once per view instance, while update runs after it and again on later
    // recompositions, so everything done in update has to be safe to repeat.
    AndroidView(
        factory =
            { context ->
                createPdfView(
                    backgroundRes = backgroundRes,
                    data = data,
                    configuration = configuration,
                    interactor = interactor,
                    context = context,
                )
            },
        modifier =
            modifier.onSizeChanged { size ->
                onPageIndexChanged(pageIndex, size)
            },
        update = { view ->
            configureView(
                updateTriggerState = updateTriggerState,
                configuration = configuration,
                data = data,
                scrollEnabled = scrollEnabled,
                zoomEnabled = zoomEnabled,
                interactor = interactor,
                customDrawer = customDrawer,
                view = view,
            )
        },
    )
}

private fun createPdfView(
    backgroundRes: Int,
    data: ByteArray,
    configuration: Configuration,
    interactor: PdfWidgetInteractor,
    context: Context,
): PDFView = applyBackground(PDFView(context, null), backgroundRes).apply {
    loadDocument(this, data, fitPolicyFor(configuration), interactor)
}

/**
 * Writes the new width in pixels into pageIndex.
 */
private fun onPageIndexChanged(
    pageIndex: MutableIntState,
    size: IntSize,
) = setPageIndex(pageIndex, size.width)

private fun setPageIndex(pageIndex: MutableIntState, index: Int) {
    pageIndex.intValue = index
}

private fun configureView(
    updateTriggerState: TriggeringState,
    configuration: Configuration,
    data: ByteArray,
    scrollEnabled: Boolean,
    zoomEnabled: Boolean,
    interactor: PdfWidgetInteractor,
    customDrawer: ((PDFView, Paint, Path) -> c_2)?,
    view: PDFView,
) = setupPdfView(
    view = view,
    data = data,
    requiredPageFitPolicy = fitPolicyFor(configuration),
    scrollEnabled = scrollEnabled,
    zoomEnabled = zoomEnabled,
    interactor = interactor,
    customDrawer = customDrawer,
)

/**
 * Landscape fits pages to the width; portrait and any other orientation value, including
 * undefined, fit both dimensions.
 */
private fun fitPolicyFor(configuration: Configuration): FitPolicy =
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        FitPolicy.WIDTH
    } else {
        FitPolicy.BOTH
    }

fun applyBackground(view: PDFView, backgroundRes: Int) = view.apply {
    f0(true)
    setBackgroundResource(backgroundRes)
}

fun setupPdfView(
    view: PDFView,
    data: ByteArray,
    requiredPageFitPolicy: FitPolicy,
    scrollEnabled: Boolean,
    zoomEnabled: Boolean,
    interactor: PdfWidgetInteractor,
    customDrawer: ((PDFView, Paint, Path) -> c_2)?,
) {
    // Comparing policies keeps ordinary recompositions from reloading. For example, rotating from
    // portrait to landscape turns BOTH into WIDTH, so the document is loaded again from the same
    // bytes.
    if (view.pageFitPolicy != requiredPageFitPolicy) {
        loadDocument(
            view = view,
            data = data,
            fitPolicy = requiredPageFitPolicy,
            interactor = interactor,
        )
    }
    view.setScrollEnabled(scrollEnabled)
    view.setZoomEnabled(zoomEnabled)
    view.q(zoomEnabled)

    // When supplied, the drawer factory is called on each update with a fresh Paint and Path, and
    // its result is set as the view's drawer.
    if (customDrawer != null) {
        view.setCustomDrawer(customDrawer(view, Paint(), Path()))
    }

    // Resets only when the interactor asks and the view is zoomed: zoom 1 centred at the origin,
    // move to the top-left, reload pages, and then call onResetZoom.
    if (interactor.resetZoom && view.isZooming) {
        view.zoomCenteredTo(1f, PointF(0f, 0f))
        view.moveTo(0f, 0f)
        view.loadPages()
        interactor.onResetZoom()
    }

    // Forces a redraw so changed flags and drawer show without waiting for input.
    view.invalidate()
}

/**
 * Load the PDF document.
 */
fun loadDocument(
    view: PDFView,
    data: ByteArray,
    fitPolicy: FitPolicy,
    interactor: PdfWidgetInteractor,
) {
    // Each nullable interactor callback is wrapped with let, so an absent callback passes null to
    // the builder instead of a wrapper lambda.
    view.fromBytes(data)
        .pageFitPolicy(fitPolicy)
        .k(interactor.onZoomChanged?.let { callback -> { zoom: Float -> notifyZoom(callback, zoom) } })
        .h { xDiff: Float, yDiff: Float -> onScrollChanged(interactor, view, xDiff, yDiff) }
        .i(interactor.onScrollInProgress?.let { callback -> { enabled: Boolean -> notifyEnabled(callback, enabled) } })
        .g(interactor.onPagePixelSize?.let { callback -> { width: Float, height: Float -> notifyPointChanged(callback, width, height) } })
        .onLongPress { event -> dispatchLongPress(interactor, event) }
        .onTap { event -> dispatchTap(interactor, event) }
        .e { event -> dispatchDoubleTap(interactor, event) }
        .d { event -> dispatchOnDown(interactor, event) }
        .a(ZoomListener())
        .onLoad { page -> onLoadComplete(view, interactor, page) }
        .load()
}

private fun notifyZoom(callback: (Float) -> Unit, zoom: Float) = callback(zoom)

private fun onScrollChanged(
    interactor: PdfWidgetInteractor,
    view: PDFView,
    xDiff: Float,
    yDiff: Float,
) {
    interactor.onScroll?.invoke(xDiff, yDiff)

    // Scrollability compares the zoomed width of page 0 with the view width. At zoom 1.5, an
    // 800-wide page gives 1200, which exceeds a 1080-pixel view, so true is reported; at zoom 1 it
    // gives 800, so false is reported.
    val pageSize = view.getPageSize(0)
    val widthPoint = (view.zoom * pageSize.width).toInt()
    interactor.onScrollable?.invoke(widthPoint > view.width)
}

private fun notifyEnabled(callback: (Boolean) -> Unit, enabled: Boolean) = callback(enabled)

private fun notifyPointChanged(callback: (Float, Float) -> Unit, width: Float, height: Float) =
    callback(width, height)

/**
 * Returns false when no tap callback is set; otherwise returns the callback's own result.
 */
private fun dispatchTap(interactor: PdfWidgetInteractor, event: MotionEvent): Boolean =
    interactor.onTap?.invoke(event.x, event.y) ?: false

/**
 * The empty let discards the callback result, so the listener gets Unit whether or not the
 * callback exists.
 */
private fun dispatchLongPress(interactor: PdfWidgetInteractor, event: MotionEvent) =
    interactor.onLongPress?.invoke(event.x, event.y).let {}

/**
 * The double-tap listener forwards the event coordinates to onLongPressMoved.
 */
private fun dispatchDoubleTap(interactor: PdfWidgetInteractor, event: MotionEvent) =
    interactor.onLongPressMoved?.invoke(event.x, event.y).let {}

/**
 * The down listener forwards the event coordinates to onLongPressFinished.
 */
private fun dispatchOnDown(interactor: PdfWidgetInteractor, event: MotionEvent) =
    interactor.onLongPressFinished?.invoke(event.x, event.y).let {}

private fun onLoadComplete(
    view: PDFView,
    interactor: PdfWidgetInteractor,
    page: Int,
) {
    // Both sizes come from page 0 whatever page number the load listener passes. The v(0) result
    // goes to onPagePointSize and the getPageSize result goes to onPagePixelSize.
    val size: Size = view.v(0)
    val pageSize = view.getPageSize(0)
    interactor.onPagePointSize?.invoke(size.width.toFloat(), size.height.toFloat())
    interactor.onPagePixelSize?.invoke(pageSize.width, pageSize.height)
    // Zoom is set to 1 only after both sizes have been reported.
    view.zoomTo(1f)
}
