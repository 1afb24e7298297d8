/*
 * Adapts the PDF reader screen's calls to the composables that draw it, renaming parameters and
 * converting values on the way without holding any state of its own. MainContentWrapper passes its
 * arguments to MainContent in the same order, but the loaded state must be a ReaderState.Success,
 * since the cast throws a ClassCastException otherwise; the EditMode goes on as its editor state,
 * and openDocument is wrapped in a lambda. PdfPagerContent feeds the pager: the tool state comes
 * from editorState.mode, and editing is on whenever the editor state is not EditorState.Reading.
 * An image request with a null id is dropped, a scroll target is converted with toInt, and a
 * tapped media URI goes on as its string.
 */
package app.reader

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.annotation.AnnotationViewModel
import app.editor.EditMode
import app.editor.EditSelectionState
import app.editor.EditorState
import app.editor.LinkNavigationState
import app.editor.editorState
import app.reader.state.gaState
import app.model2.Document3
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.LinkInfo
import app.model2.PageInfo
import app.reader.model.PdfPageViewModel
import kotlinx.coroutines.CoroutineScope

/** The page view model of a pager position, as the screen's content asks for it. */
object PDFPager {
    /**
     * Passes its six arguments to pdfPageViewModel unchanged and in the same order, so the pager's
     * page data, links and page infos reach the page view model as the screen holds them. Being
     * composable, it can only be called during composition.
     */
    @Composable
    fun providePageViewModel(
        document: Document3,
        versionWithPages: DocumentVersionWithPages,
        versionData: DocumentVersionData,
        page: Int,
        links: List<LinkInfo>,
        pageInfos: List<PageInfo>,
    ): PdfPageViewModel = pdfPageViewModel(document, versionWithPages, versionData, page, links, pageInfos)
}

/** The screen's [MainContent], under the name and parameter names its content part calls it by. */
@Composable
internal fun MainContentWrapper(
    viewModel: ReaderViewModel,
    pageViewModel: AnnotationViewModel,
    contentHost: NavController,
    state: SearchState.Loaded,
    editMode: EditMode,
    matches: EditSelectionState,
    slider: PagerState,
    currentPageState: Int,
    onPageChange: (Int) -> Unit,
    outlineClick: (String) -> Unit,
    onContentClick: () -> Unit,
    openDocument: (String?) -> Unit,
    overlayVisibleState: MutableTransitionState<Boolean>,
    coroutineScope: CoroutineScope,
) = MainContent(
    viewModel, pageViewModel, contentHost, state as ReaderState.Success, editMode.editorState, matches, slider,
    currentPageState, onPageChange, outlineClick, onContentClick, { openDocument(it) }, overlayVisibleState,
    coroutineScope,
)

/** The pages ([PDFPager]) as the screen's main content places them, with its tool state. */
@Composable
internal fun PdfPagerContent(
    modifier: Modifier,
    navController: NavController,
    viewModel: ReaderViewModel,
    pagerState: PagerState,
    editorState: EditorState,
    linkNavigationState: LinkNavigationState,
    scrollEnabled: Boolean,
    currentPage: Int,
    showPageLabel: Boolean,
    onScrollEnabledChanged: (Boolean) -> Unit,
    onImageImportRequested: (String) -> Unit,
    onPageChange: (Int) -> Unit,
    onTap: () -> Unit,
    onDrawingEmptyChanged: (Boolean) -> Unit,
    onDrawingLineAdded: (Boolean) -> Unit,
    onScrollToPage: (Int) -> Unit,
    onLinkClick: (String) -> Unit,
) = PDFPager(
    modifier = modifier,
    navController = navController,
    viewModel = viewModel,
    state = pagerState,
    gaState = editorState.mode.gaState,
    searchResultsState = linkNavigationState,
    scrollEnabled = scrollEnabled,
    currentPage = currentPage,
    isEditing = editorState != EditorState.Reading,
    onPagerScrollEnabledChanged = onScrollEnabledChanged,
    onAddImage = { id -> id?.let(onImageImportRequested) },
    onPageChanged = onPageChange,
    onTap = onTap,
    onDrawingIsEmptyStateChanged = onDrawingEmptyChanged,
    onDrawingLineAdded = onDrawingLineAdded,
    onScrollToPage = { page -> onScrollToPage(page.toInt()) },
    onMediaLibraryUriClicked = { uri -> onLinkClick(uri.toString()) },
)
