package annotations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di.Route
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation
import app.ui.dialog.AppErrorDialog
import app.ui.dialog.AppMessageDialog
import de.peltetro.lookup.R
import export.annotations.AnnotationExporter
import export.annotations.ExportUiState
import export.annotations.FolderPickerController
import export.annotations.FoldersState
import kotlinx.coroutines.flow.StateFlow
import lookup.ui.common.TopAppBarComponents

// The annotations tab names the ViewModel's parts, states and events as below.

/** Leaves the current dialog or menu of the tab. */
fun AnnotationsViewModel.cancelInteractionMode() = resetMode()

/** Marks the shown event as handled. */
fun AnnotationsViewModel.consumeEvent() = resetEvent()

/** Whether a request of the tab is running. */
val CommonState.isLoading: Boolean get() = progress

/** The dialog or menu the tab shows. */
val CommonState.interactionModel: InteractionMode get() = interactionMode

/** The folders and the folder picker of the tab. */
val FolderPickerController.foldersState: StateFlow<FoldersState> get() = state

/** Closes the folder picker. */
fun FolderPickerController.closeFolderPicker() = clearAnnotation()

/** Puts [annotation] into the folders [folderIds] (and takes it out of the others). */
fun FolderPickerController.moveItems(annotation: PlacedAnnotation, folderIds: List<String>) =
    updateAnnotationFolders(annotation, folderIds)

/** Deletes [folder] once the user confirmed it. */
fun FolderPickerController.openItem(folder: AnnotationFolder) = deleteFolder(folder)

/** The listed annotations and folders of the version. */
val AnnotationExporter.folders: StateFlow<ExportUiState> get() = uiState

/** Sends the annotations by e-mail to the address entered. */
fun AnnotationExporter.clear() = runExport()

/** The folder's id (its uuid). */
val AnnotationFolder.id: String get() = uuid

/** The uuids of the annotation's folders. */
val PlacedAnnotation.folderIds: List<String> get() = folderNames

/** The folder the user is asked about deleting. */
val AnnotationEvent.FolderInUse.deleteAction: AnnotationFolder get() = folder

/** The folder to open. */
val AnnotationEvent.FolderSelected.action: AnnotationFolder get() = folder

/** The screen sharing the folder with [folderUuid]. */
fun Route.Companion.routeName(folderUuid: String): String = annotationFolderUrl(folderUuid)

/** A message with an OK button. */
@Composable
fun showMessageDialog(message: String, onDismiss: () -> Unit) = AppMessageDialog(message = message, onDismiss = onDismiss)

/** An error message with an OK button. */
@Composable
fun showErrorDialog(message: String, onDismiss: () -> Unit) = AppErrorDialog(message = message, onDismiss = onDismiss)

/** A question: [confirm] on yes, [onDismiss] on cancel. */
@Composable
fun AppConfirmationDialog(title: String, message: String, confirm: () -> Unit, onDismiss: () -> Unit) =
    app.ui.dialog.AppConfirmationDialog(title = title, message = message, onPrimaryClick = confirm, onDismiss = onDismiss)

/** Icon button of a toolbar. */
@Composable
fun ToolbarIconButton(iconRes: Int, onClick: () -> Unit) = TopAppBarComponents.actionButton(iconRes, onClick = onClick)

/**
 * Dialog titled [navTitle] choosing among [items] (one, or several when [multiSelect]), starting from [selectedIds];
 * [action] stands beside the title. OK hands the chosen ids to [onItemSelected].
 */
@Composable
fun <T> PickerPopup(
    navTitle: String,
    items: List<T>,
    selectedIds: List<String>,
    mapToPickerId: (T) -> String,
    itemName: (T) -> String,
    action: @Composable () -> Unit,
    multiSelect: Boolean,
    onItemSelected: (List<String>) -> Unit,
    onDismiss: () -> Unit = { onItemSelected(selectedIds) },
) {
    val chosen = rememberSaveable { mutableStateOf(selectedIds) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(navTitle, modifier = Modifier.weight(1f))
                action()
            }
        },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                items.forEach { item ->
                    val id = mapToPickerId(item)
                    val checked = id in chosen.value
                    val toggle = {
                        chosen.value = when {
                            !multiSelect -> listOf(id)
                            checked -> chosen.value - id
                            else -> chosen.value + id
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().selectable(selected = checked, onClick = toggle),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (multiSelect) Checkbox(checked = checked, onCheckedChange = { toggle() })
                        else RadioButton(selected = checked, onClick = toggle)
                        Text(itemName(item))
                    }
                }
            }
        },
        confirmButton = {
            TextButton(enabled = chosen.value.isNotEmpty(), onClick = { onItemSelected(chosen.value) }) {
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
    )
}
