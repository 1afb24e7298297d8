/*
 * Shows a document's pages in a horizontal pager and keeps paging, the selected page and
 * reading-time tracking in step with the caller. PDFPager tracks the zoom, text selection and
 * drawing flags reported by the selected page and derives from them whether paging should be
 * allowed. Page changes leave through onPageChanged, and the caller's currentPage comes back in as
 * a scroll. PageReadingTracker ties reading tracking to that page and to the lifecycle, and
 * pdfPageViewModel supplies one keyed view model per page.
 */
package app.reader

import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.model2.Document3 as Document
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.PageInfo
import app.reader.model.PDFPage
import app.reader.model.PdfPageViewModel
import app.reader.state.GaState
import app.reader.state.ReadingStatisticsController
import app.reader.state.startTracking
import app.reader.state.stopTracking
import app.editor.SearchResultsState
import app.ui.util.OnLifecycleEvent
import dagger.hilt.android.EntryPointAccessors
import de.peltetro.lookup.MainActivity
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun PDFPager(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: ReaderViewModel,
    state: PagerState,
    gaState: GaState,
    searchResultsState: SearchResultsState,
    scrollEnabled: Boolean,
    currentPage: Int,
    isEditing: Boolean,
    onPagerScrollEnabledChanged: (Boolean) -> Unit,
    onAddImage: (String?) -> Unit,
    onPageChanged: (Int) -> Unit,
    onTap: () -> Unit,
    onDrawingIsEmptyStateChanged: (Boolean) -> Unit,
    onDrawingLineAdded: (Boolean) -> Unit,
    onScrollToPage: (Long) -> Unit,
    onMediaLibraryUriClicked: (Uri) -> Unit,
) {
    // The cast throws if readerState is not ReaderState.Success, so this composable may only be
    // shown after loading succeeded.
    val success = viewModel.readerState as ReaderState.Success

    var isZoomed by remember { mutableStateOf(false) }
    var isSelectingText by remember { mutableStateOf(false) }
    var isDrawing by remember { mutableStateOf(false) }
    // Holds the pageIndex stored for the current pager position, not the position itself, so the
    // page callbacks can compare stable page ids.
    var selectedPageId by remember {
        mutableLongStateOf(success.documentVersion.pages[state.currentPage].pageIndex)
    }
    // This copy only updates in the effect below, after composition, so pagerScrollEnabled picks
    // up a new gaState on the following recomposition.
    var currentGaState by remember { mutableStateOf(gaState) }

    // Paging is only allowed while no page interaction or search result list is active.
    val pagerScrollEnabled = currentGaState == GaState.Idle &&
        !isSelectingText &&
        !isZoomed &&
        !isDrawing &&
        !searchResultsState.isVisible

    // Keyed on the boolean, so the callback fires once at first and then only when the value
    // flips. The pager itself uses the scrollEnabled parameter, so this result reaches it only
    // through the caller.
    LaunchedEffect(pagerScrollEnabled) {
        onPagerScrollEnabledChanged(pagerScrollEnabled)
    }

    LaunchedEffect(state) {
        // Each change of the pager position refreshes selectedPageId and is reported once;
        // distinctUntilChanged drops repeated values of the same position.
        snapshotFlow { state.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                selectedPageId = success.documentVersion.pages[page].pageIndex
                onPageChanged(page)
            }
    }

    // Jumps without animation whenever the caller's page changes. For example, a swipe to 4
    // reports onPageChanged(4), and if currentPage then becomes 4, scrolling targets the page
    // already shown.
    LaunchedEffect(currentPage) {
        state.scrollToPage(currentPage)
    }

    LaunchedEffect(gaState) {
        currentGaState = gaState
    }

    // Tracks the caller's currentPage, not the pager position, so tracking follows only the pages
    // the caller passes back.
    PageReadingTracker(viewModel.readingStatisticsController, currentPage)

    HorizontalPager(
        state = state,
        modifier = modifier,
        userScrollEnabled = scrollEnabled,
    ) { page ->
        val pageId = success.documentVersion.pages[page].pageIndex
        // Positions without an entry in links get an empty list.
        PDFPage(
            Modifier.fillMaxSize(),
            navController,
            pdfPageViewModel(
                document = success.document,
                documentVersion = success.documentVersion,
                annotations = success.annotations,
                page = page,
                links = success.links[page] ?: emptyList(),
                totalPageInfo = success.totalPageInfo,
            ),
            viewModel,
            gaState,
            searchResultsState,
            isEditing,
            currentPage,
            success.isPreview,
            onTap,
            // Only the selected page may report its interaction state.
            { if (selectedPageId == pageId) isZoomed = it },
            { if (selectedPageId == pageId) isSelectingText = it },
            { if (selectedPageId == pageId) isDrawing = it },
            onScrollToPage,
            onAddImage,
            onDrawingIsEmptyStateChanged,
            onDrawingLineAdded,
            onMediaLibraryUriClicked,
        )
    }
}

@Composable
fun PageReadingTracker(
    readingStatisticsController: ReadingStatisticsController,
    page: Int,
) {
    // Restarts tracking with the new page each time the page changes.
    LaunchedEffect(page) {
        readingStatisticsController.startTracking(page)
    }

    // Tracking stops while the screen is stopped and starts again for the page when it returns.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> readingStatisticsController.startTracking(page)
            Lifecycle.Event.ON_STOP -> readingStatisticsController.stopTracking()
            else -> {}
        }
    }
}

@Composable
fun pdfPageViewModel(
    document: Document,
    documentVersion: DocumentVersionWithPages,
    annotations: DocumentVersionData?,
    page: Int,
    links: List<app.model2.LinkInfo>,
    totalPageInfo: List<PageInfo>,
): PdfPageViewModel {
    // Throws if no activity hosts the composition.
    val activity = LocalActivity.current!!
    val viewModelFactory = EntryPointAccessors.fromActivity(
        activity,
        MainActivity.ViewModelFactoryProvider::class.java,
    ).getPdfPageViewModelFactory()

    // One view model per document, page and pager position.
    val key = "${documentVersion.document.id}, ${documentVersion.pages[page].pageIndex}, $page"
    // viewModel only uses this factory when no instance exists yet for the key, so changed
    // annotations or links do not reach an existing page model. For example, document 7, pageIndex
    // 12 at position 3 gives the key "7, 12, 3".
    val factory = PdfPageViewModel.provideFactory(
        viewModelFactory,
        document,
        documentVersion,
        annotations,
        page,
        links,
        totalPageInfo,
    )

    return viewModel<PdfPageViewModel>(
        key = key,
        factory = factory,
    )
}
