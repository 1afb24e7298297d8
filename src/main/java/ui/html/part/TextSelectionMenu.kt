/*
 * Adapts the HTML reader's selection menu to the shared popup menu widget of the reader pages,
 * passing every callback and flag through under the widget's names. Only the panel choice is
 * computed here: the main panel when currentAction is MAIN, and the attachments panel under the
 * stricter rule in the call. Any other value of currentAction reaches the widget only as its
 * appearance.
 */
package ui.html.part

import android.content.Context
import androidx.compose.runtime.Composable
import app.model2.AnnotationType
import reader.page.widget.PopupMenuPage

/**
 * The selection popup menu of the reader pages, as the HTML reader calls it: at [xPos] between
 * [yPos] and [yBot], showing the panel [currentAction] (main actions, colours or attachments).
 */
@Composable
fun SelectionPopupMenu(
    xPos: Float,
    yPos: Float,
    yBot: Float,
    currentAction: PopupMenuPage,
    onActionUpdate: (PopupMenuPage) -> Unit,
    canAdd: Boolean,
    isEditable: Boolean,
    hasEditableAnnotationAttachment: Boolean,
    isEditingAnnotation: Boolean,
    onSaveAsFlaggedFolder: (AnnotationType) -> Unit,
    onAddNote: () -> Unit,
    onNoteAction: Boolean,
    onAddImage: () -> Unit,
    onImageAction: Boolean,
    onAddSound: () -> Unit,
    onSoundAction: Boolean,
    onAddLink: () -> Unit,
    onLinkAction: Boolean,
    onAddPdf: () -> Unit,
    onPdfAction: Boolean,
    onShareAsFlaggedFolder: () -> Unit,
    onAddToFolder: () -> Unit,
    onEditWithAttachments: () -> Unit,
    onCopyText: (Context) -> Unit,
    onShareText: (Context) -> Unit,
    onDelete: () -> Unit,
) {
    // The Booleans onNoteAction, onImageAction, onSoundAction, onLinkAction and onPdfAction are
    // not callbacks: each decides whether the matching add item shows beside its click handler.
    // Several handlers land on widget items with other names: onSaveAsFlaggedFolder handles
    // annotation type clicks, onShareAsFlaggedFolder the see-attachments item, and
    // onEditWithAttachments the search item.
    reader.page.widget.SelectionPopupMenu(
        x = xPos,
        topEdge = yPos,
        bottomEdge = yBot,
        appearance = currentAction,
        onAppearanceChanged = onActionUpdate,
        showMainMenu = currentAction == PopupMenuPage.MAIN,
        // The attachments panel only for an annotation being edited that may take attachments.
        showAttachmentOptions = currentAction == PopupMenuPage.ATTACHMENTS && isEditingAnnotation && hasEditableAnnotationAttachment,
        showAddItems = canAdd,
        showMoreItems = isEditable,
        onAnnotationTypeClick = onSaveAsFlaggedFolder,
        onAddNoteClick = onAddNote,
        showAddNote = onNoteAction,
        onAddImageClick = onAddImage,
        showAddImage = onImageAction,
        onRecordAudioClick = onAddSound,
        showRecordAudio = onSoundAction,
        onAddLinkClick = onAddLink,
        showAddLink = onLinkAction,
        onAddPdfClick = onAddPdf,
        showAddPdf = onPdfAction,
        onSeeAttachmentsClick = onShareAsFlaggedFolder,
        onAddToFolderClick = onAddToFolder,
        onSearchClick = onEditWithAttachments,
        onCopyClick = onCopyText,
        onShareClick = onShareText,
        onDeleteClick = onDelete,
    )
}
