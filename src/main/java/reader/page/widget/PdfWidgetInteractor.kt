package reader.page.widget

import android.util.SizeF
import androidx.compose.runtime.Composable
import app.model2.PdfWord
import androidx.compose.ui.geometry.Offset

data class PDFWidgetInteractor(
    val onZoomChanged: ((Float) -> Unit)? = null,
    val onScroll: ((amount: Offset,Float) -> Unit)? = null,
    val onPagePointSize: ((page: Int, size: SizeF) -> Unit)? = null,
    val onPagePixelSize: ((page: Int, size: SizeF) -> Unit)? = null,
    val onTap: ((page: Int, pos: Offset) -> Unit)? = null,
    val onLongPress: ((page: Int, pos: Offset) -> Unit)? = null,
    val onLongPressMoved: ((page: Int, pos: Offset) -> Unit)? = null,
    val onLongPressFinished: ((Int,PdfWord?) -> Unit)? = null,
    val onScrollable: ((Float) -> Unit)? = null,
    val onScrollInProgress: ((Boolean) -> Unit)? = null,
    val resetZoom: Boolean,
    val onResetZoom: () -> Unit,
    val customDrawerBuilder: (@Composable (pageInt: Int) -> Unit)? = null
)
