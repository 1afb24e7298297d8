/*
 * Groups the callbacks and flags through which a PDF page widget reports zoom, scrolling, page
 * sizes, tap and long-press gestures and scroll state, plus an optional composable built for each
 * page index.
 */
package reader.page.widget

import android.util.SizeF
import androidx.compose.runtime.Composable
import app.model2.PdfWord
import androidx.compose.ui.geometry.Offset

/**
 * Every callback except onResetZoom defaults to null, so any of them may be absent; resetZoom and
 * onResetZoom have no defaults and must always be given. onTap alone returns a Boolean.
 */
data class PDFWidgetInteractor(
    val onZoomChanged: ((Float) -> Unit)? = null,
    val onScroll: ((xDiff: Float, yDiff: Float) -> Unit)? = null,
    val onPagePointSize: ((width: Float, height: Float) -> Unit)? = null,
    val onPagePixelSize: ((width: Float, height: Float) -> Unit)? = null,
    val onTap: ((x: Float, y: Float) -> Boolean)? = null,
    val onLongPress: ((x: Float, y: Float) -> Unit)? = null,
    val onLongPressMoved: ((x: Float, y: Float) -> Unit)? = null,
    val onLongPressFinished: ((x: Float, y: Float) -> Unit)? = null,
    val onScrollable: ((Boolean) -> Unit)? = null,
    val onScrollInProgress: ((Boolean) -> Unit)? = null,
    val resetZoom: Boolean,
    val onResetZoom: () -> Unit,
    val customDrawerBuilder: (@Composable (pageInt: Int) -> Unit)? = null
)
