package app.reader.page.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.annotation.state.PagePosition2
import app.model2.Annotation2
import app.model2.BoundsFactory
import app.model2.PdfWord
import reader.page.widget.SelectionInteractor
import reader.page.widget.TextSelectionInteractor

/** What the page's PDF view draws; a change makes it draw the page again. */
typealias PdfWidgetState = reader.page.widget.UpdateTriggeringState

/** The selection popup menu's panels. */
typealias PopupMenuPanel = reader.page.widget.PopupMenuPage

/** The page's text layer: a long press selects words, the carriages widen or narrow the selection. */
@Composable
fun PdfWordsOverlay(
    modifier: Modifier = Modifier,
    documentBytesList: List<PdfWord>,
    selectedWords: List<PdfWord>,
    pdfSize: PagePosition2,
    onTextSelectionInProgress: (Boolean) -> Unit,
    onTextSelected: (List<PdfWord>) -> Unit,
    isSelecting: Boolean,
    leftCarriage: Offset?,
    rightCarriage: Offset?,
    onLeftCarriage: (Offset?) -> Unit,
    onRightCarriage: (Offset?) -> Unit,
) = TextSelectionInteractor(
    modifier = modifier,
    allWords = documentBytesList,
    selectedWords = selectedWords,
    pagePosition = pdfSize,
    onSelectionInProgress = onTextSelectionInProgress,
    onSelected = onTextSelected,
    enabled = isSelecting,
    leftOffset = leftCarriage,
    rightOffset = rightCarriage,
    onLeftCarriageOffsetChanged = onLeftCarriage,
    onRightCarriageOffsetChanged = onRightCarriage,
)

/** The frame of a selected drawing: moving or resizing it transforms the drawing, releasing it saves. */
@Composable
fun drawingInteractor(
    pdfSize: PagePosition2,
    drawing: Annotation2.GaDrawing,
    onDrawingTransform: (BoundsFactory) -> Unit,
    onDrawingDeleted: () -> Unit,
) = SelectionInteractor(
    pagePosition = pdfSize,
    selectedDrawing = drawing,
    onTransformSelectedDrawing = onDrawingTransform,
    onApplySelectedDrawing = onDrawingDeleted,
)
