/*
 * Shows a popup menu for the current HTML text selection and connects each menu action to the view
 * model's annotation and search handlers or to navigation. It collects three state flows: the
 * selection popup, the page position and the annotation UI state. The menu shows only while the
 * popup state has a rect and is not marked hidden. Local state tracks which page of the menu is
 * open.
 */
package ui.html.part

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import ui.html.part.HtmlSelectionRoutes as Route
import app.htmlreader.HtmlReaderViewModel
import app.model2.DocumentFormat
import app.share.collectAsStateLifecycleAware
import reader.page.widget.PopupMenuPage
import reader.page.widget.SelectionPopupMenu

/**
 * Returns without drawing anything when there is no selection rect. Otherwise it draws one
 * SelectionPopupMenu anchored to that rect.
 */
@Composable
fun TextSelectionPart(
    viewModel: HtmlReaderViewModel,
    navController: NavController,
) {

    //region State
    val textSelectionState by viewModel.searchHandler.popupStateFlow.collectAsStateLifecycleAware()
    val htmlNavigationUiState by viewModel.pageHandler.pages.collectAsStateLifecycleAware()
    val annotationUiState by viewModel.annotationHandler.uiState.collectAsStateLifecycleAware()
    //endregion

    //region UI

    // Dismiss the selection and the annotation draft whenever the compact state changes
    val selectionState = rememberIsCompact()
    // This effect sits before the early returns, so it runs on first composition and on every
    // compact-state change even when no selection exists. Each run dismisses the popup and clears
    // the annotation draft.
    LaunchedEffect(selectionState) {
        viewModel.searchHandler.dismissPopup()
        viewModel.annotationHandler.clearDraft()
    }


    val activePopupRect = textSelectionState?.rect

    // Returning here keeps the remember below out of composition while no popup exists. When a
    // selection later appears, the menu page state starts again at MAIN.
    if (activePopupRect == null) return

    val currentRect = remember { mutableStateOf(PopupMenuPage.MAIN) }

    // Keyed on the selection's uuid, so each new selection resets the menu to its MAIN page. A
    // recomposition with the same selection keeps whatever page the user opened.
    LaunchedEffect(textSelectionState?.uuid) {
		currentRect.value = PopupMenuPage.MAIN
    }

    val currentPopupState = textSelectionState

    // A popup state with isHideMenu set keeps its rect and uuid but draws no menu.
    if (currentPopupState == null || currentPopupState.isHideMenu) return
    // Adding needs a document version that is not download-only. Editing is allowed when no
    // annotation is selected or the selected one has a flagged folder.
    SelectionPopupMenu(
		xPos = activePopupRect.left,
		yPos = activePopupRect.top,
		yBot = activePopupRect.bottom,
        currentAction = currentRect.value,
        onActionUpdate = { page ->
			currentRect.value = page
        },
        canAdd = viewModel.state.documentVersion != null &&
                !(viewModel.state.documentVersion!!.isDownloadOnly),
        isEditable = (annotationUiState.selectedAnnotation == null
                || annotationUiState.selectedAnnotation?.hasFlaggedFolder() == true),
        hasEditableAnnotationAttachment = annotationUiState.hasSelectedAnnotationAttachmentsFlag,
        isEditingAnnotation = annotationUiState.hasSelectedAnnotation,
        onSaveAsFlaggedFolder = viewModel.annotationHandler::setupAnnotationType,
        onAddNote = viewModel.annotationHandler::onAddNoteClick,
        onNoteAction = annotationUiState.canAddNoteAnnotation,
        onAddImage = viewModel.annotationHandler::onAddImageClick,
        onImageAction = annotationUiState.canAddImageAnnotation,
        onAddSound = viewModel.annotationHandler::onAddAudioClick,
        onSoundAction = annotationUiState.canAddAudioAnnotation,
        onAddLink = viewModel.annotationHandler::onAddLinkClick,
        onLinkAction = annotationUiState.canAddLinkAnnotation,
        onAddPdf = viewModel.annotationHandler::onAddPdfClick,
        onPdfAction = annotationUiState.canAddPdfAnnotation,
        onShareAsFlaggedFolder = {

            annotationUiState.selectedAnnotation?.let {

                // Navigation happens only for a selected annotation with a uuid, but resetEvents
                // runs in every case.
                if(it.uuid != null) {
                    navController.navigate(
                        Route.RouteUrls.annotationUrl(
                            documentId = viewModel.documentId,
                            libraryId = viewModel.versionId,
                            format = DocumentFormat.HTML,
                            uuid = it.uuid!!
                        )
                    )
                }
            }
            viewModel.resetEvents()

        },
        onAddToFolder = viewModel.annotationHandler::onAddToFolderClick,
        onEditWithAttachments = {


            navController.navigate(
                Route.RouteUrls.readerHtmlSearchUrl(
                    documentId = viewModel.documentId,
                    libraryId = viewModel.versionId,
					spineIndex = htmlNavigationUiState.spineIndex,
                    offset = htmlNavigationUiState.offset,
                    text = textSelectionState?.text
                )
            )
            viewModel.resetEvents()

        },
        onCopyText = viewModel.searchHandler::copySelectedText,
        onShareText = viewModel::shareSelection,
        onDelete = viewModel.annotationHandler::deleteSelectedAnnotation)
    //endregion
}
