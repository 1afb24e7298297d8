/*
 * Renders one PDF page in Compose and routes its touch input, annotation dialogs and one-off
 * events to PdfPageViewModel. PDFPage pushes the current tool state, search results and visibility
 * into the view model on every recomposition and reacts to page and tool changes through
 * LaunchedEffects. It shows a loading widget until the page state is Success. MainContent then
 * stacks the PdfWidget, a words overlay and the interactor for the current GaState inside one Box,
 * and draws the selection popup menu and page labels last so they sit on top. The private helpers
 * connect the widget's tap and drag callbacks to the view model and keep two local flags that hide
 * the popup while the page is pressed or scrolling.
 */
package app.reader.model

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import androidx.navigation.NavController
import app.annotation.state.DrawingState as DrawingCanvasState
import app.model2.AnnotationFolder
import app.domain.model.DocumentType
import app.di.Route
import app.reader.ReaderViewModel
import reader.page.widget.DrawingInteractor
import reader.page.widget.EraserInteractor
import reader.page.widget.GaTextInteractor
import reader.page.widget.MultiSelectionInteractor
import reader.page.widget.PdfWidget
import reader.page.widget.PdfWidgetInteractor
import app.reader.page.widget.PdfWidgetState
import app.reader.page.widget.PdfWordsOverlay
import app.reader.page.widget.PopupMenuPanel
import reader.page.widget.SelectionPopupMenu
import app.reader.page.widget.drawingInteractor
import app.reader.widget.AnnotationCreationAlertForUnauthorizedUser
import app.reader.widget.AudioAttachmentPopup
import app.reader.widget.TextAttachmentPopup
import app.reader.widget.WeblinkAttachmentPopup
import app.reader.state.GaState
import app.editor.SearchResultsState
import app.reader.widget.PickerPopup
import app.reader.widget.AppMessageDialog
import app.ui.input.TextInputDialog
import lookup.ui.common.LoadingWidget
import app.reader.widget.RoundedTextLabel
import lookup.ui.common.actionButton as ToolbarIconButton
import app.share.collectState
import app.ui.util.errorMessage
import app.words.shareText
import app.share.showToast
import app.words.wordsCenterX
import app.words.wordsText

/**
 * One handler on the main looper, shared by every page in this file, so delayed long-press
 * callbacks run on the UI thread where Compose state may be written.
 */
private val mainHandler = Handler(Looper.getMainLooper())

// ─────────────────────────────────────────────────────────────────────────────
// Helpers
// ─────────────────────────────────────────────────────────────────────────────

private fun shareSelection(context: Context, text: String) {
    // Passes the text to shareText together with a string resource id; what is done with that id
    // is up to shareText.
    shareText(context, text, 2131886221)
}

private fun openLink(context: Context, url: String) {
    val uri = url.toUri()
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, "http://$url".toUri()))
        } catch (e1: ActivityNotFoundException) {
            e1.printStackTrace()
        }
    }
}

// The flag is raised 100 ms after a press and cleared again on release or cancel.
private fun onLongPressTouch(fabExpanded: MutableState<Boolean>, event: MotionEvent): Unit {
    // Only down, up and cancel are matched; move events fall through and leave both the flag and
    // the pending callback unchanged.
    when (event.action) {
        MotionEvent.ACTION_DOWN -> mainHandler.postDelayed({ markLongPress(fabExpanded) }, 100L)
        MotionEvent.ACTION_UP,
        MotionEvent.ACTION_CANCEL -> {
            // A null token removes every pending callback and message on the shared handler. A
            // release within 100 ms therefore drops the queued markLongPress before it can raise
            // the flag.
            mainHandler.removeCallbacksAndMessages(null)
            // Lowering the flag lets the selection popup in MainContent show again, because the
            // popup is hidden while this flag is true.
            fabExpanded.value = false
        }
    }
    return Unit
}

/**
 * Runs on the main looper through mainHandler, and the MutableState write causes MainContent to
 * recompose.
 */
private fun markLongPress(fabExpanded: MutableState<Boolean>) {
    fabExpanded.value = true
}

private fun handleTapOutside(
    vm: PdfPageViewModel,
    onTapOutside: () -> Unit,
    x: Float,
    y: Float,
): Boolean {
    // handleTouch reports whether the tap landed on something on the page. Only a miss is
    // forwarded to onTapOutside, which in PDFPage is onTap, and the same result is returned to the
    // widget.
    val hit = vm.handleTouch(x, y)
    if (!hit) {
        onTapOutside()
    }
    return hit
}

private fun onDragStart(
    vm: PdfPageViewModel,
    onTextSelectionInProgress: (Boolean) -> Unit,
    x: Float,
    y: Float,
): Unit {
    // A drag only drives text selection while the view model is idle; in any other mode the drag
    // is ignored and the parent is never told a selection started.
    if (!vm.isIdle) {
        return
    }
    onTextSelectionInProgress(true)
    // The start point goes through handleTap like every later move point, so the selection follows
    // repeated taps at the finger position.
    vm.handleTap(x, y)
    return Unit
}

private fun onDragMove(
    vm: PdfPageViewModel,
    x: Float,
    y: Float,
): Unit {
    if (!vm.isIdle) {
        return
    }
    // Each move while idle calls handleTap again at the new position.
    vm.handleTap(x, y)
    return Unit
}

private fun onDragEnd(
    vm: PdfPageViewModel,
    onTextSelectionInProgress: (Boolean) -> Unit,
    x: Float,
    y: Float,
): Unit {
    // The idle check is repeated at drag end. If the mode changed during the drag, the parent is
    // not sent false and textSelection is not reset.
    if (!vm.isIdle) {
        return
    }
    onTextSelectionInProgress(false)
    // textSelection is reset only after the parent has been told selection is no longer in
    // progress.
    vm.textSelection.reset()
    return Unit
}

// ─────────────────────────────────────────────────────────────────────────────
// PDFPage
// ─────────────────────────────────────────────────────────────────────────────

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
    onScrollToPage: (Int) -> Unit,
    onAddImage: (String?) -> Unit,
    onDrawingIsEmptyStateChanged: (Boolean) -> Unit,
    onDrawingLineAdded: (DrawingCanvasState) -> Unit,
    onMediaLibraryUriClicked: (String) -> Unit,
) {
    val context = LocalContext.current
    // These setters run on every recomposition, so the view model has the latest tool state,
    // search results and visibility before any effect below runs.
    viewModel.setGaState(gaState)
    viewModel.setSearchResultsState(searchResultsState)
    viewModel.setVisible(isVisible)

    // Keyed on page, so it also runs on first composition. When this slot's page differs from the
    // view model's currentPage, the leftover selection is cleared and overlays are enabled again.
    LaunchedEffect(page) {
        if (page != viewModel.currentPage) {
            viewModel.clearSelection()
            viewModel.page.setOverlaysEnabled(true)
        }
    }

    // Only the slot whose page equals currentPage reports drawing emptiness, so other pages do not
    // overwrite the parent's flag. The effect reruns when either key changes.
    LaunchedEffect(page, viewModel.drawingCanvas.state.isEmpty) {
        if (page == viewModel.currentPage) {
            onDrawingIsEmptyStateChanged(viewModel.drawingCanvas.state.isEmpty)
        }
    }

    LaunchedEffect(gaState) {
        // Every tool except Idle, Selection and Transform deselects the current drawing, so a
        // drawing stays selected only in those three states.
        if (gaState != GaState.Idle && gaState != GaState.Selection && gaState !is GaState.Transform) {
            viewModel.drawing.deselect()
        }
        // Editing starts only on entering Text mode with no existing annotation, on the current
        // page, and when canStartEditing allows it. Overlays are enabled before startEditing is
        // called.
        if (gaState is GaState.Text && gaState.annotation == null && viewModel.currentPage == page &&
            viewModel.textAnnotation.canStartEditing()
        ) {
            viewModel.page.setOverlaysEnabled(true)
            viewModel.textAnnotation.startEditing(context)
        }
        // Leaving Selection or Eraser resets that tool's state, so it does not carry over into the
        // next tool.
        if (gaState !is GaState.Selection) {
            viewModel.selection.reset()
        }
        if (gaState !is GaState.Eraser) {
            viewModel.eraser.reset()
        }
    }

    // Keyed on the Configuration object, so textAnnotation is notified whenever the configuration
    // changes, for example on rotation.
    LaunchedEffect(LocalConfiguration.current) {
        viewModel.textAnnotation.onConfigurationChanged()
    }

    // Only Loading and Success produce UI; any other PageState renders nothing.
    when (val uiState = viewModel.uiState) {
        is PageState.Loading -> LoadingWidget(modifier = modifier)

        is PageState.Success -> {
            val pageAnnotations by viewModel.pageAnnotations.items.collectState()
            val notes by viewModel.annotation.notes.collectState()
            // Bundles the collected annotations and notes with each tool's current state into one
            // snapshot for PdfWidget. The snapshot is rebuilt on every recomposition of this
            // branch.
            val widgetState = PdfWidgetState(
                notes,
                pageAnnotations,
                viewModel.selection.state.selectedItems,
                viewModel.eraser.state.erasedItems,
                viewModel.textSelection.state.selectedWords,
                viewModel.drawingCanvas.state,
                viewModel.textAnnotation.state,
                viewModel.drawing.state,
                viewModel.selection.state,
                viewModel.searchResults,
            )
            MainContent(
                modifier = modifier,
                navController = navController,
                state = uiState,
                vm = viewModel,
                pdfVm = pdfReaderViewModel,
                gaState = gaState,
                showPageLabels = showPageLabels,
                onTap = onTap,
                onTextSelectionInProgress = onTextSelectionInProgress,
                onScrollable = onScrollable,
                onScrollInProgress = onScrollInProgress,
                onDrawingLineAdded = onDrawingLineAdded,
                widgetState = widgetState,
            )

            // The parent receives the request id through onAddImage, and the request is then
            // marked handled so the same request does not trigger the callback again.
            LaunchedEffect(viewModel.annotation.state.imageRequest) {
                viewModel.annotation.state.imageRequest?.let { request ->
                    onAddImage(request.id)
                    viewModel.annotation.onImageRequestHandled()
                }
            }

            // Annotation dialogs
            viewModel.annotation.state.noteRequest?.let {
                // Each dialog below is composed only while its request field in annotation state
                // is non-null.
                TextAttachmentPopup(
                    onConfirm = viewModel.annotation::addNote,
                    onDismiss = viewModel.annotation::cancelAddNote,
                )
            }

            viewModel.annotation.state.audioRequest?.let {
                AudioAttachmentPopup(
                    onDismiss = viewModel.annotation::cancelRecordAudio,
                    onSave = viewModel.annotation::saveAudio,
                )
            }

            viewModel.annotation.state.linkRequest?.let {
                // The link is trimmed of surrounding whitespace before it is parsed into a Uri.
                WeblinkAttachmentPopup(
                    2131886696,
                    onConfirm = { link -> viewModel.annotation.addLink(link.trim().toUri()) },
                    onDismiss = viewModel.annotation::cancelAddLink,
                )
            }

            // The picker starts with folderRequest.folderIds selected. On confirm, the dialog is
            // closed first, then moveToFolders receives the original request and the chosen ids.
            viewModel.annotation.state.folderRequest?.let { folderRequest ->
                val folders by viewModel.annotation.folders.collectState()
                PickerPopup(
                    title = stringResource(2131886684),
                    options = folders,
                    selected = folderRequest.folderIds,
                    optionLabel = { folder -> folder.name },
                    optionKey = AnnotationFolder::id,
                    action = {
                        ToolbarIconButton(
                            2131231005,
                            onClick = { viewModel.annotation.onCreateFolderClick() },
                        )
                    },
                    allowEmpty = false,
                    onConfirm = { foldersIds ->
                        viewModel.annotation.closeFolderDialog()
                        viewModel.annotation.moveToFolders(folderRequest, foldersIds)
                    },
                )
            }

            // The dialog is closed before setTitle runs with the entered title.
            if (viewModel.annotation.state.isTitleDialogVisible) {
                TextInputDialog(
                    2131886206,
                    onConfirm = { title ->
                        viewModel.annotation.closeTitleDialog()
                        viewModel.annotation.setTitle(title)
                    },
                    onDismiss = { viewModel.annotation.closeTitleDialog() },
                )
            }

            // The launcher is registered on every composition of the Success branch, so it exists
            // before the pdfRequest effect launches it. A null uri means nothing was picked, and
            // the request is cancelled.
            val pdfPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri == null) {
                    viewModel.annotation.cancelAddPdf()
                } else {
                    viewModel.annotation.addPdf(uri)
                }
            }

            // Opens the system content picker filtered to the PDF MIME type each time pdfRequest
            // changes to a non-null value.
            LaunchedEffect(viewModel.annotation.state.pdfRequest) {
                if (viewModel.annotation.state.pdfRequest != null) {
                    pdfPicker.launch("application/pdf")
                }
            }

            LaunchedEffect(gaState) {
                // Leaving Drawing commits any unsaved lines on the canvas, and leaving Text
                // finishes text editing. This runs only once the page has loaded, separately from
                // the earlier gaState effect.
                if (gaState !is GaState.Drawing && viewModel.drawingCanvas.state.drawing.lines.isNotEmpty()) {
                    viewModel.drawingCanvas.commit()
                }
                if (gaState !is GaState.Text) {
                    viewModel.textAnnotation.finishEditing()
                }
            }

            // Each event is dispatched once. onEventHandled is then called for every event,
            // including unmatched ones, so a recomposition does not replay it.
            LaunchedEffect(uiState.event) {
                when (val event = uiState.event) {
                    is ReaderEvent.OpenPage -> onScrollToPage(event.page)
                    is ReaderEvent.OpenLink -> openLink(context, event.url)
                    is ReaderEvent.OpenMedia -> pdfReaderViewModel.audioPlayer.play(event.audio)
                    is ReaderEvent.OpenMediaLibrary -> onMediaLibraryUriClicked(event.uri)
                    // Dismiss toggles the reader's toolbar.
                    ReaderEvent.Dismiss -> pdfReaderViewModel.toolbar.toggle()
                    else -> Unit
                }
                viewModel.onEventHandled()
            }

            // The alert's answer is passed back as true on confirm and false on dismiss.
            if (uiState.showAlert) {
                AnnotationCreationAlertForUnauthorizedUser(
                    onConfirm = { viewModel.onAlertResult(true) },
                    onDismiss = { viewModel.onAlertResult(false) },
                )
            }

            // The error dialog stays up until dismissError is called from its dismiss callback.
            viewModel.annotation.state.error?.let { error ->
                val message = errorMessage(error)
                AppMessageDialog(
                    message,
                    onDismiss = { viewModel.annotation.dismissError() },
                )
            }
        }

        else -> Unit
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// MainContent
// ─────────────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun MainContent(
    modifier: Modifier,
    navController: NavController,
    state: PageState.Success,
    vm: PdfPageViewModel,
    pdfVm: ReaderViewModel,
    gaState: GaState,
    showPageLabels: Boolean,
    onTap: () -> Unit,
    onTextSelectionInProgress: (Boolean) -> Unit,
    onScrollable: (Boolean) -> Unit,
    onScrollInProgress: (Boolean) -> Unit,
    onDrawingLineAdded: (DrawingCanvasState) -> Unit,
    widgetState: PdfWidgetState,
) {
    val context = LocalContext.current

    // The collected style is pushed into the canvas whenever it changes.
    val drawingStyle by vm.drawingCanvas.styleFlow.collectState()
    LaunchedEffect(drawingStyle) {
        vm.drawingCanvas.setStyle(drawingStyle)
    }

    Box(modifier = modifier) {
        // fabExpanded is raised by onLongPressTouch while a finger is held down, and
        // toolbarExpanded follows scroll progress. Either flag hides the selection popup.
        val fabExpanded = remember { mutableStateOf(false) }
        val toolbarExpanded = remember { mutableStateOf(false) }

        val selectedWords = vm.textSelection.state.selectedWords
        val isOldPage by vm.isOldPage.collectState()
        val isNewPage by vm.isNewPage.collectState()

        val doc = state.document

        // motionEventSpy observes raw events without consuming them, so PdfWidget still receives
        // every touch. pageKey is used as both the document key and the render key.
        PdfWidget(
            modifier = Modifier
                .fillMaxSize()
                .motionEventSpy {
                    onLongPressTouch(fabExpanded, it)
                },
            bytes = doc.bytes,
            interactor = PdfWidgetInteractor(
                onZoomChanged = vm.page::setZoom,
                onScrollChanged = vm.page::setScrollPosition,
                onSizeChanged = vm.page::setSizePixels,
                onTapOutside = { x, y -> handleTapOutside(vm, onTap, x, y) },
                onDragStart = { x, y -> onDragStart(vm, onTextSelectionInProgress, x, y) },
                onDrag = { x, y -> onDragMove(vm, x, y) },
                onDragEnd = { x, y -> onDragEnd(vm, onTextSelectionInProgress, x, y) },
                onUserScrollable = onScrollable,
                onScrollInProgress = {
                    onScrollInProgress(it)
                    toolbarExpanded.value = it
                },
                zoom = vm.page.state.isZoomEnabled,
                onToolsPanelScroll = { vm.page.setOverlaysEnabled(false) },
            ),
            state = widgetState,
            documentKey = vm.pageKey,
            renderKey = vm.pageKey,
            buildCustomDrawer = vm::buildCustomDrawer,
        )

        // Drawn above the PDF and clipped to the page bounds. It shows the selected words, and
        // dragging either carriage handle updates the textSelection offsets.
        PdfWordsOverlay(
            modifier = Modifier.fillMaxSize().clipToBounds(),
            documentBytesList = doc.bytesList,
            selectedWords = selectedWords,
            pdfSize = vm.page.state.pdfSize,
            onTextSelectionInProgress = onTextSelectionInProgress,
            onTextSelected = vm::onTextSelected,
            isSelecting = vm.textSelection.state.isSelecting,
            leftCarriage = vm.textSelection.state.leftCarriage,
            rightCarriage = vm.textSelection.state.rightCarriage,
            onLeftCarriage = vm.textSelection::setLeftCarriageOffset,
            onRightCarriage = vm.textSelection::setRightCarriageOffset,
        )

        // Drawing overlay
        if (gaState is GaState.Drawing) {
            // Every operation is forwarded to the canvas, but the parent is notified only when a
            // stroke finishes.
            DrawingInteractor(
                modifier = Modifier.fillMaxSize(),
                pdfSize = vm.page.state.pdfSize,
                onOperation = { operation, isFinished ->
                    vm.drawingCanvas.onOperation(operation, isFinished)
                    if (isFinished) {
                        onDrawingLineAdded(vm.drawingCanvas.state)
                    }
                },
            )
        }

        // Text overlay
        if (gaState is GaState.Text) {
            // The text interactor is composed only while an annotation text exists.
            vm.textAnnotation.state.text?.let { text ->
                GaTextInteractor(
                    modifier = Modifier.fillMaxSize(),
                    pdfSize = vm.page.state.pdfSize,
                    text = text,
                    isEditable = vm.textAnnotation.state.isEditing,
                    onLongClick = vm.textAnnotation::showKeyboard,
                    onTextChanged = vm.textAnnotation::onTextChanged,
                    onBoxChange = vm.textAnnotation::onBoxChanged,
                )
            }
        }

        // Selected drawing
        val selectedDrawing = vm.drawing.state.selectedDrawing
        // A selected drawing gets its interactor in any mode. Deletion goes through applyAndSave.
        if (selectedDrawing != null) {
            drawingInteractor(
                pdfSize = vm.page.state.pdfSize,
                drawing = selectedDrawing,
                onDrawingTransform = vm.drawing::transformSelectedDrawing,
                onDrawingDeleted = vm.drawing::applyAndSave,
            )
        }

        if (gaState is GaState.Selection) {
            // The selection box moves with drags, and onMakeDecision applies the selection.
            MultiSelectionInteractor(
                modifier = Modifier.fillMaxSize(),
                pdfSize = vm.page.state.pdfSize,
                box = vm.selection.state.box,
                onSelectionChanged = vm.selection::select,
                onBoxMove = vm.selection::move,
                onMakeDecision = vm.selection::apply,
            )
        }

        if (gaState is GaState.Eraser) {
            // The eraser reports each movement to the view model, which collects erased items into
            // widget state.
            EraserInteractor(
                modifier = Modifier.fillMaxSize(),
                onEraserMove = vm.eraser::onEraserMove,
            )
        }

        // Selection popup menu, hidden while the page is touched or scrolled.
        var panel by remember { mutableStateOf(PopupMenuPanel.MAIN) }
        // Resetting to MAIN whenever nothing is selected means the next selection always opens on
        // the main panel.
        if (selectedWords.isEmpty()) {
            panel = PopupMenuPanel.MAIN
        }
        if (selectedWords.isNotEmpty() && !fabExpanded.value && !toolbarExpanded.value) {
            // The anchor is the horizontal centre of the selected words, the top of the first box
            // of the first word and the bottom of the last box of the last word, each mapped from
            // page to screen coordinates.
            val mapper = vm.page.rectMapper
            val x = mapper.toScreenX(wordsCenterX(selectedWords))
            val top = mapper.toScreenY(selectedWords.first().boxes.first().top)
            val bottom = mapper.toScreenY(selectedWords.last().boxes.last().bottom)
            val selected = vm.annotation.state.selected

            // When no annotation is selected, selected is null, so isEditable falls back to true.
            SelectionPopupMenu(
                x = x,
                top = top,
                bottom = bottom,
                panel = panel,
                onPanelChange = { panel = it },
                isEditable = selected?.isOwn ?: true,
                canChangeType = vm.annotation.state.canChangeType,
                canChangeColor = vm.annotation.state.canChangeColor,
                onTypeClick = { type -> vm.annotation.setType(type) },
                onAddNoteClick = vm.annotation::onAddNoteClick,
                hasNote = vm.annotation.state.hasNote,
                onAddImageClick = vm.annotation::onAddImageClick,
                hasImage = vm.annotation.state.hasImage,
                onAddAudioClick = {
                    pdfVm.audioPlayer.stop()
                    vm.annotation.onAddAudioClick()
                },
                hasAudio = vm.annotation.state.hasAudio,
                onAddLinkClick = vm.annotation::onAddLinkClick,
                hasLink = vm.annotation.state.hasLink,
                onAddPdfClick = vm.annotation::onAddPdfClick,
                hasPdf = vm.annotation.state.hasPdf,
                onOpenPdfClick = {
                    vm.annotation.state.selected?.id?.let { pdfId ->
                        vm.clearSelection()
                        // The button acts only when the selected annotation has an id, and the
                        // selection is cleared before navigating. Lookup, share, copy and delete
                        // also clear the selection after acting; lookup and share read the
                        // selectedWords captured in this recomposition.
                        navController.navigate(
                            Route.document(vm.document.id, vm.session.book.id, DocumentType.PDF, pdfId),
                        )
                    }
                },
                onAddToFolderClick = vm.annotation::onAddToFolderClick,
                onLookupClick = {
                    navController.navigate(
                        Route.lookup(
                            vm.document.id,
                            vm.session.book.id,
                            vm.currentPage,
                            query = wordsText(selectedWords),
                        ),
                    )
                    vm.clearSelection()
                },
                onShareClick = { _ ->
                    shareSelection(context, wordsText(selectedWords))
                    vm.clearSelection()
                },
                onCopyClick = { _ ->
                    vm.annotation.copy(context)
                    vm.clearSelection()
                },
                onDeleteClick = {
                    vm.annotation.delete()
                    vm.clearSelection()
                },
            )
        }

        // Labels are drawn last inside the Box, so they appear above the page content.
        if (showPageLabels) {
            PageLabels(isOldPage, isNewPage)
        }
    }

    // The flag is cleared during composition before the toast is shown, so the message appears
    // once. stringResource has to be called here because it needs the composition.
    if (vm.annotation.state.showCopiedMessage) {
        vm.annotation.onCopiedMessageShown()
        showToast(context, stringResource(2131886230))
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Page-label widgets
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun NewPageLabel() {
    // Background and border share one colour resource, which differs from the one OldPageLabel
    // uses.
    val labelColour = colorResource(2131099692)
    RoundedTextLabel(
        content = stringResource(2131886652),
        background = labelColour,
        border = labelColour,
        text = colorResource(2131099789),
    )
}

@Composable
private fun OldPageLabel() {
    val labelColour = colorResource(2131099693)
    RoundedTextLabel(
        content = stringResource(2131886653),
        background = labelColour,
        border = labelColour,
        text = colorResource(2131099789),
    )
}

@Composable
private fun BoxScope.PageLabels(
    isOldPage: Boolean,
    isNewPage: Boolean,
) {
    // Labels sit in a padded row anchored to the top-start corner of the enclosing Box.
    Row(
        modifier = Modifier
            .padding(dimensionResource(2131166061))
            .align(Alignment.TopStart),
    ) {
        // A new page takes precedence over an old one, so at most one label shows. The spacer
        // follows only the new-page label.
        if (isNewPage) {
            NewPageLabel()
            Spacer(Modifier.width(dimensionResource(2131166056)))
        } else if (isOldPage) {
            OldPageLabel()
        }
    }
}
