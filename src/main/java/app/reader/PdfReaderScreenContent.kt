/*
 * Draws the PDF reading screen inside a BoxScope once a loaded search state has pages. The current
 * page lives in saveable state, and the page view model and pager are built from it. Both go to
 * MainContentWrapper with callbacks that update the view model, toggle the overlay or navigate to
 * a content URL. A page number stored under "currentPage" in the back stack entry's saved state is
 * watched and passed to the pager. Back presses first dismiss the bottom sheet, then stop the
 * reader and decide whether to leave.
 */
package app.reader

import androidx.compose.material.ModalBottomSheetState
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavController
import app.di.UrlBuilder
import app.editor.EditMode
import app.editor.EditSelectionState
import app.model2.DocumentFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.BoxScope

/**
 * Used as the content lambda of a Box, so it reads all state through the constructor and the scope
 * passed to invoke.
 */
internal class PdfReaderScreenContent(
    private val state: SearchState.Loaded,
    private val navController: NavController,
    private val viewModel: ReaderViewModel,
    private val pendingUriState: MutableState<String?>,
    private val selectionState: State<EditSelectionState>,
    private val overlayVisible: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val onBack: () -> Unit,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) = with(scope) {
        // With no pages nothing is drawn and no back handler is registered, so back presses fall
        // through to whatever handles them outside.
        if (state.versionWithPages.pages.isNotEmpty()) {
            // Starts at initialPage and survives recreation, so later page changes are kept rather
            // than reset to initialPage.
            val currentPageState = rememberSaveable { mutableIntStateOf(state.initialPage) }
            // Built for the current page only, and given that page's links, or an empty list when
            // the map has no entry for it.
            val pdfPageViewModel = PDFPager.providePageViewModel(
                state.document,
                state.versionWithPages,
                state.versionData,
                currentPageState.intValue,
                state.pageLinksByPage[currentPageState.intValue].orEmpty(),
                state.pageAnnotations,
            )

            // The count is a lambda, so the pager reads pageCount from state when it needs it.
            val slider = rememberPagerState(state.initialPage) { state.pageCount }

            // Throws if the controller has no current entry, since the saved page is read from
            // that entry.
            val backStackEntry = navController.currentBackStackEntry!!
            val savedCurrentPage =
                backStackEntry.savedStateHandle.getLiveData<Int>("currentPage").observeAsState()

            MainContentWrapper(
                viewModel = viewModel,
                pageViewModel = pdfPageViewModel,
                contentHost = navController,
                state = state,
                editMode = viewModel.editModeState.mode,
                matches = selectionState.value,
                slider = slider,
                currentPageState = currentPageState.intValue,
                onPageChange = { index ->
                    currentPageState.intValue = index
                    viewModel.scrollToPage(index)
                    viewModel.updateReadingPosition(index)
                },
                outlineClick = {
                    setPendingUriState(pendingUriState, it)
                },
                onContentClick = {
                    if (viewModel.editModeState.mode == EditMode.DefaultMode && !selectionState.value.isEnabled()) {
                        // Flips from the current state, so a tap during an animation reverses it.
                        // Only default mode with no active selection toggles the overlay.
                        overlayVisible.targetState = !overlayVisible.currentState
                    }
                },
                openDocument = {
                    val tabIndex =
                        navController.currentBackStackEntry?.savedStateHandle?.get<Int>("tabIndex")
                    navController.navigate(
                        UrlBuilder.contentUrl(
                            id = viewModel.getDocumentId(),
                            versionId = viewModel.getVersionId(),
                            format = DocumentFormat.PDF,
                            page = currentPageState.intValue,
                            tabIndex = tabIndex ?: 0,
                            sort = state.pageSort,
                            fb2addExternals = true,
                            uri = it,
                        ),
                    )
                },
                overlayVisibleState = overlayVisible,
                coroutineScope = coroutineScope,
            )

            // Restarts whenever the saved "currentPage" value changes, running
            // ApplyFloatValueCoroutine against the pager in the effect's scope.
            LaunchedEffect(savedCurrentPage.value) {
                ApplyFloatValueCoroutine(savedCurrentPage, slider)(this)
            }

            val handleBackWithSheet: () -> Unit = {
                when {
                    // While the sheet is visible, back only launches AnimateCoroutine on it and
                    // leaves the reader running.
                    sheetState.isVisible -> {
                        coroutineScope.launch { AnimateCoroutine(sheetState) }
                    }

                    else -> {
                        // Resets the links and stops the reader before deciding whether to leave.
                        pdfPageViewModel.linkHandler.reset()
                        viewModel.readerLifecycleController.stop()
                        // A finishing controller discards the pending current page instead of
                        // leaving. When not finishing, a dirty edit state blocks onBack, so the
                        // press does nothing more.
                        if (viewModel.readerLifecycleController.isFinishing()) {
                            viewModel.discardPendingPage(currentPageState.intValue)
                        } else if (!viewModel.editModeState.isDirty()) {
                            onBack()
                        }
                    }
                }
            }

            // Registered only while pages exist, as it sits inside the non-empty branch.
            BackHandler(onBack = handleBackWithSheet)
        }
    }
}
