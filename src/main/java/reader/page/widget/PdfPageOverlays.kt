package reader.page.widget

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.annotation.state.PagePosition2
import app.model2.Annotation2
import app.model2.Box2
import app.model2.Point
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.c_2
import position.PagePosition

// The PDF page's widgets under the names and parameters the page composable (app.reader.model.PDFPage) calls them by.

/** The page's PDF view, redrawn when [state] changes; [buildCustomDrawer] draws the page's overlays. */
@Composable
fun PdfWidget(
    modifier: Modifier = Modifier,
    bytes: ByteArray,
    interactor: PdfWidgetInteractor,
    state: TriggeringState,
    documentKey: Any?,
    renderKey: Any?,
    buildCustomDrawer: (PDFView, Paint, Path) -> c_2,
) = PDFWidget(
    modifier = modifier,
    data = bytes,
    interactor = interactor,
    updateTriggerState = state,
    customDrawer = buildCustomDrawer,
)

/** The brush: each finger move adds a point to the drawing ([onOperation]'s flag: a new line starts). */
@Composable
fun DrawingInteractor(
    modifier: Modifier = Modifier,
    pdfSize: PagePosition2,
    onOperation: (Point, Boolean) -> Unit,
) = GADrawingInteractor(modifier = modifier, pagePosition = pdfSize, onAddPathOperation = onOperation)

/** The text tool's text box: typed text and the box's moves and resizes. */
@Composable
fun GaTextInteractor(
    modifier: Modifier = Modifier,
    pdfSize: PagePosition2,
    text: Annotation2.GaText,
    isEditable: Boolean,
    onLongClick: () -> Unit,
    onTextChanged: (String) -> Unit,
    onBoxChange: (Box2) -> Unit,
) = GATextInteractor(
    modifier = modifier,
    pagePosition = pdfSize,
    gaText = text,
    isEditing = isEditable,
    showKeyboard = onLongClick,
    onTextChanged = onTextChanged,
    onBoxChanged = onBoxChange,
)

/** The select tool's frame: drawing it selects, dragging it moves the selection, releasing it applies the move. */
@Composable
fun MultiSelectionInteractor(
    modifier: Modifier = Modifier,
    pdfSize: PagePosition,
    box: Box2?,
    onSelectionChanged: (RectF) -> Unit,
    onBoxMove: (Offset) -> Unit,
    onMakeDecision: () -> Unit,
) = drawMultiSelection(
    modifier = modifier,
    pagePosition = pdfSize,
    selectionBox = box,
    onSelect = onSelectionChanged,
    onMove = onBoxMove,
    onApply = onMakeDecision,
)

/** The eraser: reports where the finger moves. */
@Composable
fun EraserInteractor(
    modifier: Modifier = Modifier,
    onEraserMove: (PointF) -> Unit,
) = drawEraser(modifier = modifier, onEraserMove = onEraserMove)

/**
 * The PDF view's callbacks as the page composable names them: the view's scroll offsets, zoom and page size
 * in pixels, a tap ([onTapOutside]: true when the page took it), a long press that starts, moves and ends a
 * word selection ([onDragStart], [onDrag], [onDragEnd]). While [zoom] is off the view returns to its
 * unzoomed scale and then reports [onToolsPanelScroll].
 */
fun PdfWidgetInteractor(
    onZoomChanged: (Float) -> Unit,
    onScrollChanged: (Float, Float) -> Unit,
    onSizeChanged: (Float, Float) -> Unit,
    onTapOutside: (Float, Float) -> Boolean,
    onDragStart: (Float, Float) -> Unit,
    onDrag: (Float, Float) -> Unit,
    onDragEnd: (Float, Float) -> Unit,
    onUserScrollable: (Boolean) -> Unit,
    onScrollInProgress: (Boolean) -> Unit,
    zoom: Boolean,
    onToolsPanelScroll: () -> Unit,
): PdfWidgetInteractor = PDFWidgetInteractor(
    onZoomChanged = onZoomChanged,
    onScroll = onScrollChanged,
    onPagePixelSize = onSizeChanged,
    onTap = onTapOutside,
    onLongPress = onDragStart,
    onLongPressMoved = onDrag,
    onLongPressFinished = onDragEnd,
    onScrollable = onUserScrollable,
    onScrollInProgress = onScrollInProgress,
    resetZoom = !zoom,
    onResetZoom = onToolsPanelScroll,
)

/**
 * The menu over the selected words under the parameter names the page composable calls it by: [panel] is the
 * page of the menu shown (main entries, attachments, colours), [isEditable] whether the selection may be
 * annotated, [hasNote] .. [hasPdf] whether another attachment of that kind may be added; the colours page
 * (annotation types) is only offered while the type or colour may change.
 */
@Composable
fun SelectionPopupMenu(
    x: Float,
    top: Float,
    bottom: Float,
    panel: PopupMenuPage,
    onPanelChange: (PopupMenuPage) -> Unit,
    isEditable: Boolean,
    canChangeType: Boolean,
    canChangeColor: Boolean,
    onTypeClick: (app.model2.AnnotationType) -> Unit,
    onAddNoteClick: () -> Unit,
    hasNote: Boolean,
    onAddImageClick: () -> Unit,
    hasImage: Boolean,
    onAddAudioClick: () -> Unit,
    hasAudio: Boolean,
    onAddLinkClick: () -> Unit,
    hasLink: Boolean,
    onAddPdfClick: () -> Unit,
    hasPdf: Boolean,
    onOpenPdfClick: () -> Unit,
    onAddToFolderClick: () -> Unit,
    onLookupClick: () -> Unit,
    onShareClick: (android.content.Context) -> Unit,
    onCopyClick: (android.content.Context) -> Unit,
    onDeleteClick: () -> Unit,
) {
    val shown = if (panel == PopupMenuPage.COLORS && !(isEditable && (canChangeType || canChangeColor))) PopupMenuPage.MAIN else panel
    SelectionPopupMenu(
        x = x,
        topEdge = top,
        bottomEdge = bottom,
        appearance = shown,
        onAppearanceChanged = onPanelChange,
        showMainMenu = shown == PopupMenuPage.MAIN,
        showAttachmentOptions = shown == PopupMenuPage.ATTACHMENTS,
        showAddItems = isEditable,
        showMoreItems = isEditable,
        onAnnotationTypeClick = onTypeClick,
        onAddNoteClick = onAddNoteClick,
        showAddNote = hasNote,
        onAddImageClick = onAddImageClick,
        showAddImage = hasImage,
        onRecordAudioClick = onAddAudioClick,
        showRecordAudio = hasAudio,
        onAddLinkClick = onAddLinkClick,
        showAddLink = hasLink,
        onAddPdfClick = onAddPdfClick,
        showAddPdf = hasPdf,
        onSeeAttachmentsClick = onOpenPdfClick,
        onAddToFolderClick = onAddToFolderClick,
        onSearchClick = onLookupClick,
        onCopyClick = onCopyClick,
        onShareClick = onShareClick,
        onDeleteClick = onDeleteClick,
    )
}
