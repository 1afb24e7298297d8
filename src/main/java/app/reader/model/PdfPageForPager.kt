package app.reader.model

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.editor.SearchResultsState
import app.reader.ReaderViewModel
import app.reader.state.GaState

/**
 * The page as the pager (app.reader.PDFPager) calls it: pages to scroll to as Long indexes, media files as
 * Uris, and whether the brush has drawn lines instead of the brush's state.
 */
@JvmName("PDFPageForPager")
@Composable
fun PDFPage(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: PdfPageViewModel,
    pdfReaderViewModel: ReaderViewModel,
    gaState: GaState,
    searchResultsState: SearchResultsState,
    showPageLabels: Boolean,
    page: Int,
    isVisible: Boolean,
    onTap: () -> Unit,
    onScrollable: (Boolean) -> Unit,
    onScrollInProgress: (Boolean) -> Unit,
    onTextSelectionInProgress: (Boolean) -> Unit,
    onScrollToPage: (Long) -> Unit,
    onAddImage: (String?) -> Unit,
    onDrawingIsEmptyStateChanged: (Boolean) -> Unit,
    onDrawingLineAdded: (Boolean) -> Unit,
    onMediaLibraryUriClicked: (Uri) -> Unit,
) = PDFPage(
    modifier = modifier,
    navController = navController,
    viewModel = viewModel,
    pdfReaderViewModel = pdfReaderViewModel,
    gaState = gaState,
    searchResultsState = searchResultsState,
    showPageLabels = showPageLabels,
    page = page,
    isVisible = isVisible,
    onTap = onTap,
    onScrollable = onScrollable,
    onScrollInProgress = onScrollInProgress,
    onTextSelectionInProgress = onTextSelectionInProgress,
    onScrollToPage = { index: Int -> onScrollToPage(index.toLong()) },
    onAddImage = onAddImage,
    onDrawingIsEmptyStateChanged = onDrawingIsEmptyStateChanged,
    onDrawingLineAdded = { drawing: app.annotation.state.DrawingState -> onDrawingLineAdded(!drawing.isPathEmpty) },
    onMediaLibraryUriClicked = { uri: String -> onMediaLibraryUriClicked(Uri.parse(uri)) },
)
