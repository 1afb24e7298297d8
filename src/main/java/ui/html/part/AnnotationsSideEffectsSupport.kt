package ui.html.part

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import app.annotations.state.ActionsState
import app.annotations.state.ItemEditorViewModel
import app.domain.state.ApplicationError
import app.model2.PlacedAnnotation
import lookup.ui.common.TopAppBarComponents

/*
 * The names the HTML reader's annotation popups (AnnotationsSideEffects) use for the
 * annotation controller's pending actions and for the popups they show.
 */

/** The annotation awaiting a note (the controller's "name" draft, see onAddNoteClick). */
val ActionsState.note: String? get() = addPdfAnnotationUuid

/** The annotation awaiting an image. */
val ActionsState.title: String? get() = addImageAnnotationUuid

/** The annotation awaiting an audio file. */
val ActionsState.audio: String? get() = addAudioAnnotationUuid

/** The annotation awaiting a web link. */
val ActionsState.link: String? get() = addLinkAnnotationUuid

/** The annotation awaiting a PDF file (the controller's "note" draft, see onAddPdfClick). */
val ActionsState.pdf: String? get() = addNoteAnnotationUuid

/** The annotation whose folders are being picked. */
val ActionsState.folders: PlacedAnnotation? get() = addToFolderAnnotation

/** The dialog naming a new annotation folder is shown. */
val ActionsState.isNoteDialogVisible: Boolean get() = displayAnnotationFolderCreationDialog

val ActionsState.error: ApplicationError? get() = interactionError

/** The overlapping-annotation message was shown. */
fun ItemEditorViewModel.hideLoading() = clearBusy()

/** Adds the note [text] to the annotation awaiting it. */
fun ItemEditorViewModel.addNote(text: String) = updateNote(text)

fun ItemEditorViewModel.cancelAddNote() = clearName()

/** Attaches the picked audio file to the annotation awaiting it. */
fun ItemEditorViewModel.addAudio(uri: Uri) = attachImage(uri)

fun ItemEditorViewModel.cancelAddAudio() = clearDescription()

fun ItemEditorViewModel.cancelAddLink() = clearUrl()

/** Opens the dialog naming a new annotation folder. */
fun ItemEditorViewModel.setSelectionFlag() = requestSignInPrompt()

fun ItemEditorViewModel.clearSelectionFlag() = clearSignInPrompt()

/** The sign-in alert before the first annotation: [onAccept] "don't show again", [onDismissRequest] later. */
@Composable
fun AnnotationCreationAlertForUnauthorizedUser(onAccept: () -> Unit, onDismissRequest: () -> Unit) =
    reader.widget.AnnotationCreationAlertForUnauthorizedUser(
        onDontShowAgainClick = onAccept,
        onCloseOrDismissClick = onDismissRequest,
    )

/** The popup to type a note: [onSave] gets the text. */
@Composable
fun TextAttachmentPopup(onSave: (String) -> Unit, onDismissRequest: () -> Unit) =
    reader.widget.TextAttachmentPopup(onConfirmClick = onSave, onCancelClick = onDismissRequest)

/** An error message; [onContinue] closes it. */
@Composable
fun AppErrorDialog(message: String, onContinue: () -> Unit) =
    app.ui.dialog.AppErrorDialog(message = message, onDismiss = onContinue)

@Composable
fun TopAppBarComponents.actionButton(@DrawableRes iconResId: Int, onClick: () -> Unit) =
    actionButton(iconRes = iconResId, onClick = onClick)

/** The dialog naming a new annotation folder: [onSave] gets the name. */
@Composable
fun drawFolderPopup(@StringRes annotationNoteTitle: Int, onSave: (String) -> Unit, onCancel: () -> Unit) =
    annotations.widget.FolderPopup(titleResource = annotationNoteTitle, onConfirmClick = onSave, onCancelClick = onCancel)

/** The folder picker, as the annotation popups call it. */
object PickerPopup {
    /**
     * Picks among [Items] (checked: the keys in [SavedValue]); [AddButton], shown when [showAdd],
     * creates a new item; [onDismissRequest] gets the keys picked. [S] is the kind of entry the
     * items are picked for.
     */
    @Composable
    fun <T : Any, S> PickerPopupContent(
        DialogTitle: String,
        Items: List<T>,
        SavedValue: List<String>,
        getId: (T) -> String,
        toTitle: @Composable (T) -> String,
        AddButton: @Composable () -> Unit,
        showAdd: Boolean,
        onDismissRequest: (List<String>) -> Unit,
    ) = app.textinput.PickerPopup(
        title = DialogTitle,
        items = Items,
        initialSelection = SavedValue,
        getKey = getId,
        getTitle = toTitle,
        startButton = if (showAdd) AddButton else ({}),
        onItemsSelected = onDismissRequest,
    )
}
