package app.reader

import android.util.Log
import android.view.MotionEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.annotation.AnnotationViewModel
import app.annotation.model.SelectedAnnotation
import app.editor.PlaybackState as AudioPlayerState
import app.editor.BookmarkDialogState
import app.editor.BookmarkType
import app.editor.BrushOption
import app.editor.EditorState
import app.editor.LinkNavigationState
import app.editor.TextBoxOption
import app.editor.bookmarkIconRes
import app.navigation.Screen
import app.navigation.event.PageBackEvent
import app.reader.components.AnnotationToolbar
import app.reader.components.AudioPlayerControls
import app.reader.components.BookmarkDialog
import app.reader.components.ContinueReadingDialog
import app.reader.components.ImageImportSheetLayout
import app.reader.components.LinkNavigationBar
import app.reader.components.NavigationBackEventHandler
import reader.widget.ReaderBottomBar
import app.reader.components.ReaderOverlay
import app.reader.components.ReadingToolbar
import app.ui.components.ClickableLabel
import app.ui.components.LoadingIndicator
import app.ui.components.PageInputDialog
import app.ui.components.ReaderScaffold
import app.ui.dialogs.MessageDialog
import app.ui.util.BackPressHandler
import app.ui.util.OnLifecycleEvent
import app.ui.util.iconShadow
import app.ui.util.responsiveDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun PdfReaderScreen(
    modifier: Modifier = Modifier,
    viewModel: ReaderViewModel = hiltViewModel(),
    navController: NavController
) {
    // Any state other than Success becomes null here, so loading and error states render only the
    // empty Box at the bottom of this function.
    val readerState = viewModel.readerState()
        .let { it as? ReaderState.Success }
    // Starts as true, so the reader controls are shown on first composition. The same object
    // drives the system bar padding, the animated toolbar, the bookmark indicator and the page
    // label, so all of them change together.
    val isAnnotationPopupVisible = remember { MutableTransitionState(true) }

    val coroutineScope = rememberCoroutineScope()
    // This is saveable, so the id of the annotation waiting for an image survives recreation while
    // the user is away picking one. Null means no import is pending.
    val pendingImageAnnotationId = rememberSaveable { mutableStateOf<String?>(null) }
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Progress is saved after the back stack is popped, and the same lambda is shared by the top
    // bar, the content and the reading toolbar.
    val onBack: () -> Unit = {
        navController.popBackStack()
        viewModel.saveReadingProgress()
    }
    if (readerState != null) {
        // The view model is told about every ON_RESUME, but only while a Success state is on
        // screen.
        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onResume()
            }
        }
        val linkNavigationState = viewModel.linkNavigator.state.collectAsState()
        ImageImportSheetLayout(
            sheetState = sheetState,
            onImport = { uri ->
                pendingImageAnnotationId.value?.let { id ->
                    viewModel.attachAnnotationImage(id, uri)
                    // Clearing the id changes the key of the effect further down, so that effect
                    // runs again. An import that arrives with no pending id is dropped.
                    pendingImageAnnotationId.value = null
                }
            }
        ) {
            var contentModifier = modifier
            // This checks targetState rather than currentState, so the padding is added as soon as
            // the controls are asked to show and removed as soon as hiding starts, not when the
            // animation ends.
            if (isAnnotationPopupVisible.targetState) {
                contentModifier = contentModifier.systemBarsPadding()
            }
            ReaderScaffold(
                modifier = contentModifier.pointerInteropFilter { event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // This logs every touch-down on the reader.
                        Log.d("ReaderScreen", "ACTION_DOWN")
                        // Each touch-down counts as user interaction for the reading controller.
                        viewModel.readingController.onUserInteraction()
                    }
                    // Returning false leaves the event unconsumed, so the pager and other children
                    // still get it. Only ACTION_DOWN is watched.
                    false
                },
                topBar = AnimatedVisibilityLambda(
                    isAnnotationPopupVisible,
                    viewModel,
                    onBack,
                    readerState,
                    linkNavigationState
                ),
                content = PdfReaderScreenContent(
                    readerState,
                    navController,
                    viewModel,
                    pendingImageAnnotationId,
                    linkNavigationState,
                    isAnnotationPopupVisible,
                    coroutineScope,
                    sheetState,
                    onBack
                )
            )
            // The when covers every dialog state; Hidden shows nothing.
            when (val dialogState = viewModel.bookmarkController.dialogState) {
                BookmarkDialogState.Add -> BookmarkDialog(
                    onDismiss = { viewModel.bookmarkController.dismissDialog() },
                    onConfirm = { input ->
                        viewModel.bookmarkController.addBookmark(input)
                        viewModel.bookmarkController.dismissDialog()
                    }
                )

                is BookmarkDialogState.Edit -> BookmarkDialog(
                    dialogState.text ?: "",
                    { viewModel.bookmarkController.dismissDialog() },
                    { input ->
                        viewModel.bookmarkController.updateBookmark(input)
                        // The dialog is dismissed only after the update call has been made.
                        viewModel.bookmarkController.dismissDialog()
                    }
                )

                BookmarkDialogState.Hidden -> Unit
            }
            val readingState by viewModel.readingController.state.collectAsState()
            ReadingToolbar(
                readingState,
                onBack,
                ConcurrentReadingLauncher(viewModel.readingController),
                ReadingStartedBinding(viewModel.readingController),
                ReadingStoppedBinding(viewModel.readingController)
            )
            // This restarts whenever the pending annotation id changes, including when it goes
            // back to null.
            LaunchedEffect(
                pendingImageAnnotationId.value,
                ShowOrHideCoroutine(sheetState, pendingImageAnnotationId)
            )
            // This restarts on every change of the sheet's settled value.
            LaunchedEffect(
                sheetState.currentValue,
                HideIfHiddenCoroutine(sheetState, pendingImageAnnotationId)
            )
            // The dialog stays up while the flag is set, and each button reports its choice to the
            // view model.
            if (readerState.showContinueReadingDialog) {
                ContinueReadingDialog(
                    { viewModel.onContinueReadingResult(true) },
                    { viewModel.onContinueReadingResult(false) }
                )
            }
        }
    } else {
        Box(modifier = modifier)
    }
}

@Composable
private fun BoxScope.PageNavigationLabel(
    currentPage: Int,
    totalPages: Int,
    onJump: (Int) -> Unit,
    isClickable: Boolean
) {
    var isInput by remember { mutableStateOf(false) }
    // The label shows the page as 1-based: pager index 0 of 12 pages reads as page 1 of 12.
    ClickableLabel(
        text = stringResource(2131886758, currentPage + 1, totalPages),
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(dimensionResource(2131166058)),
        onClick = if (!isClickable) null else { { isInput = true } }
    )
    if (isInput) {
        // Input is reduced to digits, accepted only when it is within 1..totalPages, and passed on
        // as a 1-based number. With totalPages of 0, no input is ever accepted.
        PageInputDialog(
            stringResource(2131886650, 1, totalPages),
            { text -> extractDigits(text) },
            { page -> isPageInRange(totalPages, page) },
            KeyboardType.Number,
            { isInput = false },
            { page -> goToPageNumber(onJump, page) }
        )
    }
}

private fun extractDigits(text: String): String {
    // Every non-digit character is dropped, so "p. 1a2" becomes "12".
    return text.filter { it.isDigit() }
}

private fun isPageInRange(totalPages: Int, currentPage: String): Boolean {
    // Empty text, or digits too large for an Int, make toIntOrNull return null, so the result is
    // false. For example, with 10 pages "10" passes while "0" and "11" fail.
    currentPage.toIntOrNull()?.let { pageNum ->
        if (pageNum in 1..totalPages) {
            return true
        }
    }
    return false
}

// Page input is 1-based, the pager is 0-based.
private fun goToPageNumber(
    onJump: (Int) -> Unit,
    currentPage: String,
) {
    // Text that does not parse is ignored silently. "5" jumps to index 4.
    currentPage.toIntOrNull()?.let { pageNum ->
        onJump(pageNum - 1)
    }
}

@Composable
private fun BoxScope.BookmarkIndicator(bookmarkType: BookmarkType) {
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(horizontal = dimensionResource(2131166060))
            .height(dimensionResource(2131166099))
            .padding(dimensionResource(2131166058))
    ) {
        Icon(
            painterResource(id = bookmarkIconRes(bookmarkType)),
            null,
            Modifier
                .size(dimensionResource(2131165275))
                .iconShadow()
                .align(Alignment.Center),
            MaterialTheme.colors.primary
        )
    }
}

@Composable
internal fun MainContent(
    viewModel: ReaderViewModel,
    annotationViewModel: AnnotationViewModel,
    navController: NavController,
    state: ReaderState.Success,
    editorState: EditorState,
    linkNavigationState: LinkNavigationState,
    pagerState: PagerState,
    currentPage: Int,
    onPageChange: (Int) -> Unit,
    onImageImportRequested: (String) -> Unit,
    onToggleControls: () -> Unit,
    onLinkClick: (String) -> Unit,
    isAnnotationPopupVisible: MutableTransitionState<Boolean>,
    coroutineScope: CoroutineScope
) {
    val selectedAnnotation = annotationViewModel.selectedAnnotation

    // Keeps the editor state in sync with the annotation that is currently selected.
    LaunchedEffect(selectedAnnotation) {
        // The selection is read again from the view model when the effect runs, not taken from the
        // captured key.
        val selection = annotationViewModel.selectedAnnotation
        // Clearing the selection resets only a Drawing editor. A TextBox editor, and any other
        // selection type, leave the state as it is.
        if (selection == null && editorState is EditorState.Drawing) {
            viewModel.editorStateHolder.state = EditorState.None
        } else if (selection is SelectedAnnotation.Drawing) {
            if (editorState is EditorState.Drawing) {
                // copy keeps the brush option that is open and only swaps in the newly selected
                // drawing.
                viewModel.editorStateHolder.state = editorState.copy(annotation = selection)
            } else {
                viewModel.editorStateHolder.state = EditorState.Drawing(selection)
            }
        } else if (selection is SelectedAnnotation.Text) {
            if (editorState is EditorState.TextBox) {
                // copy keeps the text option that is open and only swaps in the newly selected
                // text.
                viewModel.editorStateHolder.state = editorState.copy(annotation = selection)
            } else {
                viewModel.editorStateHolder.state = EditorState.TextBox(selection)
            }
        }
    }

    Box {
        Column {
            var isScrollbarVisible by remember { mutableStateOf(true) }
            var isToolbarExpanded by remember { mutableStateOf(true) }
            val bookmarkType by viewModel.bookmarkController.bookmarkType.collectAsState(initial = null)
            var isBookmarkMenuOpen by remember { mutableStateOf(false) }
            var showInvalidPageMessage by remember { mutableStateOf(false) }
            // Both states must be true, so the label is hidden while the controls are still
            // animating in and as soon as they begin to hide.
            val showPageLabel = editorState == EditorState.Reading &&
                isAnnotationPopupVisible.currentState &&
                isAnnotationPopupVisible.targetState
            // weight(1f) gives the pages all the height left above the bottom bar. clipToBounds
            // keeps page content from drawing over that bar.
            Box(modifier = Modifier.weight(1f).clipToBounds()) {
                PdfPagerContent(
                    Modifier.fillMaxSize(),
                    navController,
                    viewModel,
                    pagerState,
                    editorState,
                    linkNavigationState,
                    isScrollbarVisible,
                    currentPage,
                    showPageLabel,
                    { isScrollbarVisible = it },
                    onImageImportRequested,
                    onPageChange,
                    onToggleControls,
                    { isToolbarExpanded = it },
                    { viewModel.annotationHistory.record(it) },
                    { page ->
                        if (page >= 0 && page < state.pageCount) {
                            onPageChange(page)
                        } else {
                            showInvalidPageMessage = true
                        }
                    },
                    onLinkClick
                )
                // The indicator shows only when the controls are fully hidden, with both states
                // false. Null is not in the list, so the assertion below cannot see null.
                if (bookmarkType in listOf(BookmarkType.EMPTY, BookmarkType.TEXT) &&
                    !isAnnotationPopupVisible.currentState &&
                    !isAnnotationPopupVisible.targetState
                ) {
                    BookmarkIndicator(bookmarkType!!)
                }
                // isIdle stops the label from appearing while the controls are still animating.
                if (editorState == EditorState.Reading &&
                    isAnnotationPopupVisible.isIdle &&
                    isAnnotationPopupVisible.currentState &&
                    !linkNavigationState.isActive
                ) {
                    PageNavigationLabel(
                        currentPage,
                        state.pageCount,
                        { page ->
                            if (currentPage != page) {
                                onPageChange(page)
                                coroutineScope.launch(block = ApplyValueCoroutine(pagerState, page))
                                isScrollbarVisible = true
                            }
                        },
                        state.document.permissions.canJumpToPage
                    )
                }
                ReaderOverlay(viewModel)
                LoadingIndicator(Modifier.align(Alignment.TopCenter))
            }
            if (showInvalidPageMessage) {
                MessageDialog(
                    message = stringResource(2131886757),
                    onDismiss = { showInvalidPageMessage = false }
                )
            }
            AnimatedVisibility(
                visibleState = isAnnotationPopupVisible,
                enter = expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top)
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // In Selection mode, the flag means "something is selected" and the count is
                    // the number of selected items. In every other mode, the flag means "any
                    // annotation exists" and the count is null.
                    val (hasAnnotations, selectedCount) = if (editorState is EditorState.Selection) {
                        val selectedItems = annotationViewModel.selectionManager.state.selectedItems
                        if (selectedItems.isNotEmpty()) {
                            true to selectedItems.size
                        } else {
                            false to null
                        }
                    } else {
                        annotationViewModel.annotations.collectAsState().value.isNotEmpty() to null
                    }
                    if (linkNavigationState.isActive) {
                        // These effects exist only while link navigation is active. Leaving this
                        // branch cancels them.
                        LaunchedEffect(
                            linkNavigationState.currentTarget,
                            ApplySelectedValueCoroutine(linkNavigationState, pagerState, viewModel)
                        )
                        // This is keyed on the number of targets, so it runs again when targets
                        // are added or removed.
                        LaunchedEffect(
                            linkNavigationState.targets.size,
                            CheckEmptyCoroutine(linkNavigationState, viewModel)
                        )
                        // Open navigates to the current page with the extra true flag before
                        // closing link navigation. Close returns to the current page, then closes
                        // the navigator and clears it.
                        LinkNavigationBar(
                            currentIndex = linkNavigationState.currentIndex,
                            count = linkNavigationState.targets.size,
                            onOpen = {
                                navController.navigate(
                                    Screen.pageRoute(viewModel.bookId, viewModel.documentId, currentPage, true)
                                )
                                viewModel.linkNavigator.close()
                            },
                            onPrevious = NavigateBackBinding(viewModel.linkNavigator),
                            onNext = NavigateForwardBinding(viewModel.linkNavigator),
                            onClose = {
                                viewModel.returnToPage(currentPage)
                                viewModel.linkNavigator.close()
                                viewModel.linkNavigator.clear()
                            }
                        )
                    } else if (editorState == EditorState.Reading) {
                        ReaderBottomBar(
                            bookmarkType,
                            isBookmarkMenuOpen,
                            state.isEditable,
                            {
                                // The tab index is read from the current entry's saved state, and
                                // it falls back to 0 when it is absent.
                                val tabIndex = navController.currentBackStackEntry
                                    ?.savedStateHandle
                                    ?.get<Int>("tabIndex")
                                navController.navigate(
                                    Screen.documentRoute(
                                        viewModel.bookId,
                                        viewModel.documentId,
                                        DocumentType.PDF,
                                        currentPage,
                                        tabIndex = tabIndex ?: 0,
                                        title = state.title
                                    )
                                )
                                annotationViewModel.clearSelection()
                            },
                            {
                                // The selection is cleared and the editor state is reset before
                                // editing starts. Reading progress is then saved.
                                annotationViewModel.clearSelection()
                                viewModel.editorStateHolder.reset()
                                viewModel.startEditing()
                                viewModel.saveReadingProgress()
                            },
                            {
                                annotationViewModel.clearSelection()
                                viewModel.openSearch()
                            },
                            {
                                annotationViewModel.clearSelection()
                                viewModel.saveReadingProgress()
                                navController.navigate(
                                    Screen.pageRoute(viewModel.bookId, viewModel.documentId, currentPage)
                                )
                            },
                            state.document.permissions.notesEnabled,
                            { navController.navigate(Screen.notesRoute(viewModel.documentId)) },
                            {
                                annotationViewModel.clearSelection()
                                navController.navigate(
                                    Screen.annotationsRoute(viewModel.bookId, viewModel.documentId, currentPage)
                                )
                            },
                            {
                                annotationViewModel.clearSelection()
                                // With no bookmark, one is added with null text, and an empty
                                // bookmark is removed. A bookmark with text opens the menu
                                // instead. Null means the flow has not emitted yet, because it is
                                // collected with an initial null, so the tap does nothing.
                                when (bookmarkType) {
                                    BookmarkType.NO_BOOKMARK -> viewModel.bookmarkController.addBookmark(null)
                                    BookmarkType.EMPTY -> viewModel.bookmarkController.removeBookmark()
                                    BookmarkType.TEXT -> isBookmarkMenuOpen = true
                                    null -> Unit
                                }
                            },
                            {
                                annotationViewModel.clearSelection()
                                viewModel.bookmarkController.editBookmark()
                            },
                            { isBookmarkMenuOpen = false },
                            {
                                isBookmarkMenuOpen = false
                                viewModel.bookmarkController.editBookmark()
                            },
                            {
                                // Passing null to updateBookmark is what the "clear text" choice
                                // sends; the menu then closes.
                                viewModel.bookmarkController.updateBookmark(null)
                                isBookmarkMenuOpen = false
                            },
                            {
                                viewModel.bookmarkController.removeBookmark()
                                isBookmarkMenuOpen = false
                            }
                        )
                    } else {
                        // The collected State object is kept so that handlers can read its latest
                        // value when they run, not the value from this composition.
                        val brushSettingsState = viewModel.editorStateHolder.brushSettings.collectAsState()
                        val brushSettings = brushSettingsState.value
                        val onBrushThicknessChange = BrushThicknessBinding(viewModel.editorStateHolder)
                        val onBrushOpacityChange = BrushOpacityBinding(viewModel.editorStateHolder)
                        val onBrushColorChange = BrushColorBinding(viewModel.editorStateHolder)
                        val isToolbarCollapsed = !isToolbarExpanded
                        val canUndo = viewModel.annotationHistory.canUndo
                        val canRedo = viewModel.annotationHistory.canRedo
                        val onThicknessChange = ThicknessBinding(annotationViewModel.brushTool)
                        val onOpacityChange = OpacityBinding(annotationViewModel.brushTool)
                        val onColorChange = ColorBinding(annotationViewModel.brushTool)
                        val onFontSizeChange = FontSizeBinding(annotationViewModel.textTool)
                        val onFontColorChange = FontColorBinding(annotationViewModel.textTool)
                        val onBorderThicknessChange = BorderThicknessBinding(annotationViewModel.textTool)
                        val onBorderColorChange = BorderColorBinding(annotationViewModel.textTool)
                        val onBackgroundColorChange = BackgroundColorBinding(annotationViewModel.textTool)
                        // Cancel is offered only while the draft holds something.
                        val showCancel = !annotationViewModel.draftManager.draft.isEmpty
                        val onCancel = CancelBinding(annotationViewModel.draftManager)
                        AnnotationToolbar(
                            editorState = editorState,
                            brushSettings = brushSettings,
                            onDone = {
                                annotationViewModel.brushTool.finish()
                                viewModel.editorStateHolder.finish()
                            },
                            onDrawClick = {
                                viewModel.editorStateHolder.state = EditorState.NewDrawing()
                            },
                            onBrushThicknessClick = {
                                viewModel.editorStateHolder.state = EditorState.NewDrawing(BrushOption.Thickness)
                            },
                            onBrushThicknessChange = onBrushThicknessChange,
                            onBrushOpacityClick = {
                                viewModel.editorStateHolder.state = EditorState.NewDrawing(BrushOption.Opacity)
                            },
                            onBrushOpacityChange = onBrushOpacityChange,
                            onBrushColorClick = {
                                viewModel.editorStateHolder.state = EditorState.NewDrawing(BrushOption.Color)
                            },
                            onBrushColorChange = onBrushColorChange,
                            onStartDrawing = {
                                viewModel.editorStateHolder.state = EditorState.NewDrawing()
                                viewModel.annotationHistory.startDrawing(
                                    brushSettingsState.value.color,
                                    brushSettingsState.value.thickness,
                                    brushSettingsState.value.opacity
                                )
                            },
                            onClear = {
                                viewModel.annotationHistory.clear()
                                annotationViewModel.annotationStore.clear()
                            },
                            isCollapsed = isToolbarCollapsed,
                            onUndo = {
                                val annotation = viewModel.annotationHistory.undo()
                                if (annotation != null) {
                                    // A null result from undo applies nothing.
                                    annotationViewModel.annotationStore.apply(annotation)
                                }
                            },
                            canUndo = canUndo,
                            onRedo = {
                                val annotation = viewModel.annotationHistory.redo()
                                if (annotation != null) {
                                    // A null result from redo applies nothing.
                                    annotationViewModel.annotationStore.apply(annotation)
                                }
                            },
                            canRedo = canRedo,
                            onThicknessClick = {
                                if (editorState is EditorState.Drawing) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = BrushOption.Thickness)
                                }
                            },
                            onThicknessChange = onThicknessChange,
                            onOpacityClick = {
                                if (editorState is EditorState.Drawing) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = BrushOption.Opacity)
                                }
                            },
                            onOpacityChange = onOpacityChange,
                            onColorClick = {
                                if (editorState is EditorState.Drawing) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = BrushOption.Color)
                                }
                            },
                            onColorChange = onColorChange,
                            onDeleteDrawing = {
                                annotationViewModel.brushTool.delete()
                                viewModel.editorStateHolder.state = EditorState.None
                            },
                            onDrawingOptionsClose = {
                                if (editorState is EditorState.Drawing) {
                                    // The brush tool's options are closed even when the editor is
                                    // not in Drawing state.
                                    viewModel.editorStateHolder.state = editorState.copy(option = BrushOption.None)
                                }
                                annotationViewModel.brushTool.closeOptions()
                            },
                            onAddText = {
                                viewModel.editorStateHolder.state = EditorState.TextBox()
                            },
                            onFontSizeClick = {
                                if (editorState is EditorState.TextBox) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = TextBoxOption.FontSize)
                                }
                            },
                            onFontSizeChange = onFontSizeChange,
                            onFontColorClick = {
                                if (editorState is EditorState.TextBox) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = TextBoxOption.FontColor)
                                }
                            },
                            onFontColorChange = onFontColorChange,
                            onBorderThicknessClick = {
                                if (editorState is EditorState.TextBox) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = TextBoxOption.BorderThickness)
                                }
                            },
                            onBorderThicknessChange = onBorderThicknessChange,
                            onBorderColorClick = {
                                if (editorState is EditorState.TextBox) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = TextBoxOption.BorderColor)
                                }
                            },
                            onBorderColorChange = onBorderColorChange,
                            onBackgroundColorClick = {
                                if (editorState is EditorState.TextBox) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = TextBoxOption.BackgroundColor)
                                }
                            },
                            onBackgroundColorChange = onBackgroundColorChange,
                            onTextOptionsClose = {
                                if (editorState is EditorState.TextBox) {
                                    viewModel.editorStateHolder.state = editorState.copy(option = TextBoxOption.None)
                                }
                            },
                            onDeleteText = {
                                viewModel.editorStateHolder.state = EditorState.None
                                annotationViewModel.textTool.delete()
                            },
                            onSelectionToggle = {
                                if (viewModel.editorStateHolder.state == EditorState.Selection) {
                                    viewModel.editorStateHolder.state = EditorState.None
                                } else {
                                    viewModel.editorStateHolder.state = EditorState.Selection
                                }
                            },
                            onEraserToggle = {
                                if (viewModel.editorStateHolder.state == EditorState.Eraser) {
                                    viewModel.editorStateHolder.state = EditorState.None
                                } else {
                                    viewModel.editorStateHolder.state = EditorState.Eraser
                                }
                            },
                            showCancel = showCancel,
                            onCancel = onCancel,
                            onDelete = {
                                if (editorState is EditorState.Selection) {
                                    annotationViewModel.selectionManager.deleteSelected()
                                } else {
                                    annotationViewModel.deleteAll()
                                }
                            },
                            selectedCount = selectedCount,
                            hasAnnotations = hasAnnotations
                        )
                    }
                }
            }
        }
        val audioPlayerState = viewModel.audioPlayer.state
        // The controls and their back handler exist only while the player state is Active.
        if (audioPlayerState is AudioPlayerState.Active) {
            val indicatorHeight = dimensionResource(2131166099)
            val controlsModifier = Modifier.align(Alignment.TopEnd)
            // Sits below the bookmark indicator.
            val bottomPadding = indicatorHeight + responsiveDp(3)
            AudioPlayerControls(
                controlsModifier.padding(end = responsiveDp(3), bottom = bottomPadding),
                audioPlayerState.isPlaying,
                viewModel.audioPlayer::playPause,
                viewModel.audioPlayer::stop,
                viewModel.audioPlayer::close
            )
            // While the player is active, back closes the player.
            BackPressHandler { viewModel.audioPlayer.close() }
        }
    }
    // Back events are collected from the view model and handed to the handler, which consumes them
    // through consumeNavigationBackEvent.
    val navigationBackEvent by viewModel.navigationBackEvent.collectAsState()
    NavigationBackEventHandler(
        navController,
        viewModel.bookId,
        viewModel.documentId,
        navigationBackEvent,
        viewModel::consumeNavigationBackEvent,
        { entity ->
            if (entity is PageBackEvent) {
                // Only a PageBackEvent moves the reader, to its page index; other events cause no
                // page change here.
                onPageChange(entity.page)
            }
        }
    )
}
