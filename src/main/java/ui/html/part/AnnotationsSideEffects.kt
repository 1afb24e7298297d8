/*
 * Watches the annotation editor's UI state and turns each pending action in it into the matching
 * toast, alert, popup, bottom sheet, folder picker, error dialog or system file picker. Each user
 * response goes back to the view model, whose new state then removes or replaces that UI on the
 * next recomposition. The add-image sheet is kept in step with the `title` action in both
 * directions: the action drives the sheet, and hiding the sheet clears the action.
 */
package ui.html.part

import de.peltetro.lookup.R

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import annotations.widget.FolderPopup
import app.annotations.state.ItemEditorViewModel
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation
import app.share.collectAsStateLifecycleAware
import app.share.readableError
import app.share.showToast
import app.textinput.PickerPopup
import app.ui.dialog.AppErrorDialog
import lookup.ui.common.TopAppBarComponents
import reader.widget.AnnotationCreationAlertForUnauthorizedUser
import reader.widget.AttachmentButton
import reader.widget.TextAttachmentPopup
import reader.widget.WeblinkAttachmentPopup

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun AnnotationsSideEffects(
    htmlAnnotationsController: ItemEditorViewModel,
    addImageBottomSheetState: SheetState,
) {
    val context = LocalContext.current
    // Every new state recomposes this body, so each branch below is checked again against the
    // latest values.
    val state = htmlAnnotationsController.uiState.collectAsStateLifecycleAware()
    with(state) {
        // This runs in composition, not in an effect, so the loading hide and the toast happen on
        // every recomposition while the flag stays set.
        if (value.overlappingError) {
            htmlAnnotationsController.hideLoading()
            showToast(context, stringResource(R.string.annotation_limit_overlapped_error))
        }
        // Accepting passes true to `confirmSync` and dismissing passes false, so both outcomes
        // reach the view model.
        if (value.showAnnotationCreationAlertForUnauthorizedUser) {
            AnnotationCreationAlertForUnauthorizedUser(
                onAccept = {
                    htmlAnnotationsController.confirmSync(true)
                },
                onDismissRequest = {
                    htmlAnnotationsController.confirmSync(false)
                },
            )
        }
        value.actions.note?.let { title ->
            TextAttachmentPopup(
                onSave = htmlAnnotationsController::addNote,
                onDismissRequest = htmlAnnotationsController::cancelAddNote,
            )
        }
        // `show` and `hide` suspend while the sheet animates, so they need this coroutine. Keying
        // on `title` reruns it only when that value changes.
        LaunchedEffect(value.actions.title) {
            if (value.actions.title == null) {
                addImageBottomSheetState.hide()
            } else {
                addImageBottomSheetState.show()
            }
        }
        // When the user swipes the sheet closed, `title` is cleared so the effect above does not
        // reopen it. This also runs on first composition if the sheet starts hidden.
        LaunchedEffect(addImageBottomSheetState.currentValue) {
            if (addImageBottomSheetState.currentValue == SheetValue.Hidden) {
                htmlAnnotationsController.clearTitle()
            }
        }
        value.actions.audio?.let {
            AttachmentButton.show(
                deleteImagePopup = htmlAnnotationsController::cancelAddAudio,
                onClick = htmlAnnotationsController::addAudio,
            )
        }
        // Surrounding whitespace is trimmed from the pasted text before it is parsed into a `Uri`
        // for `attachDocument`.
        value.actions.link?.let {
            WeblinkAttachmentPopup(
                headerTextResId = R.string.annotation_paste_weblink_title,
                onSave = {
                    htmlAnnotationsController.attachDocument(Uri.parse(it.trim()))
                },
                onCancel = htmlAnnotationsController::cancelAddLink,
            )
        }

        // The launcher must be registered during composition, before the effect below can call
        // `launch`.
        val audioPicker = rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent()
        ) {
            // A null result means nothing was picked, so the note is cleared. Otherwise the picked
            // `Uri` is imported.
            it ?: htmlAnnotationsController.clearNote()
            it?.let { htmlAnnotationsController.importUri(it) }
        }

        // Opens the system picker for PDF files whenever a PDF is requested
        LaunchedEffect(value.actions.pdf) {
            // Because the effect is keyed on `pdf`, a new non-null value opens the picker once,
            // and recompositions with the same value do not open it again.
            if (value.actions.pdf != null) {
                audioPicker.launch("application/pdf")
            }
        }

        // Folders are matched by `uuid`, and those in `folderNames` start out selected. A folder
        // with no title gets a fallback label.
        value.actions.folders?.let { folder ->
            val folderName = stringResource(R.string.annotation_folder_header)
            PickerPopup.PickerPopupContent<AnnotationFolder, PlacedAnnotation>(
                DialogTitle = folderName,
                Items = value.pickerFolders,
                SavedValue = folder.folderNames,
                getId = { it.uuid },
                toTitle = {
                    it.title ?: stringResource(R.string.annotation_unnamed_folder)
                },
                AddButton = {
                    TopAppBarComponents.actionButton(
                        iconResId = R.drawable.ic_add_action,
                        onClick = { htmlAnnotationsController.setSelectionFlag() }
                    )
                },
                showAdd = false,
                onDismissRequest = { foldersIds ->
                    htmlAnnotationsController.clearFolder()
                    htmlAnnotationsController.assignFolders(folder, foldersIds)
                }
            )
        }

        // Both save and cancel clear the selection flag. Only save also renames the title.
        if (value.actions.isNoteDialogVisible) {
            drawFolderPopup(
                annotationNoteTitle = R.string.annotation_note,
                onSave = { title ->
                    htmlAnnotationsController.clearSelectionFlag()
                    htmlAnnotationsController.renameTitle(title)
                },
                onCancel = {
                    htmlAnnotationsController.clearSelectionFlag()
                }
            )
        }
        // `clearError` removes the error from state, and that closes this dialog.
        value.actions.error?.let {
            AppErrorDialog(
                message = readableError(it),
                onContinue = {
                    htmlAnnotationsController.clearError()
                },
            )
        }
    }
}
