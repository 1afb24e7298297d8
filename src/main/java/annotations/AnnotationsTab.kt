/*
 * Renders the annotations tab from three view-model flows: the common state, the navigator's
 * folder state and the layout's folder list. Once at least one folder exists, it shows either a
 * loading widget or the chosen appearance. It then layers on a folder picker, a popup for the
 * current interaction mode and a dialog for the pending event. Dialog events are cleared through
 * consumeEvent when they are dismissed. Toast and folder-selection events run in a LaunchedEffect
 * that consumes the event before acting on it.
 */
package annotations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.datastore.Appearance
import app.share.collectAsStateLifecycleAware
import app.share.showToast
import app.share.getApiMessageByCode
import app.di.Route
import annotations.PickerPopup
import app.ui.dialog.AppConfirmationDialog
import app.ui.dialog.showErrorDialog
import app.ui.dialog.showMessageDialog
import export.annotations.ExportUiState as AnnotationFolders
import export.annotations.FolderPickerState as ExportState
import export.annotations.FoldersState
import annotations.widget.AnnotationTree
import annotations.widget.AnnotationListAppearance
import annotations.widget.AnnotationsExportPopup
import annotations.widget.FolderInfo
import annotations.widget.FolderPopup
import de.peltetro.lookup.R
import lookup.ui.common.LoadingWidget
import annotations.ToolbarIconButton

/**
 * The search text is the only state held here. Every other action goes back through the view
 * model, its navigator or its layout, and the two item-click callbacks are passed unchanged to
 * whichever appearance is shown.
 */
@Composable
fun AnnotationsTab(
    navController: NavController,
    viewModel: AnnotationsViewModel,
    appearance: Appearance,
    onPdfItemClicked: (Int) -> Unit,
    onHtmlItemClicked: (String, Int?) -> Unit
) {
    // Each flow is collected with lifecycle awareness, so a change in any one of them recomposes
    // the whole tab.
    val stateLiveData = viewModel.state.collectAsStateLifecycleAware()
    val navigationLiveData = viewModel.navigator.foldersState.collectAsStateLifecycleAware()
    val titleState = viewModel.layout.folders.collectAsStateLifecycleAware()

    // Nothing is shown until at least one folder exists
    if (navigationLiveData.value.folders.isEmpty()) return

    // Null means no search text has been entered. The value is kept here rather than inside an
    // appearance, so it is passed to whichever appearance is shown.
    val searchInput = remember { mutableStateOf<String?>(null) }
    // These helpers only read the current value, but reading it during composition is what
    // subscribes the tab to later changes.
    fun viewStateFromLiveData(liveData: State<CommonState>) = liveData.value
    fun navigationStateFromLiveData(liveData: State<FoldersState>) = liveData.value
    fun titleStateFromLiveData(liveData: State<AnnotationFolders>) = liveData.value

    // Loading hides only the list or tree; the picker, popups and dialogs below are still
    // evaluated.
    if (viewStateFromLiveData(stateLiveData).isLoading) {
        LoadingWidget()
    } else {
        // Both appearances receive the folders and search text. Only the tree also receives the
        // common state and the navigation state.
        when (appearance) {
            Appearance.LIST ->
                AnnotationListAppearance(
                    navController = navController,
                    viewModel = viewModel,
                    folders = titleStateFromLiveData(titleState),
                    searchInput = searchInput.value,
                    onPdfItemClicked = onPdfItemClicked,
                    onHtmlItemClicked = onHtmlItemClicked,
                    onSearchChanged = { searchInput.value = it }
                )
            Appearance.TREE ->
                AnnotationTree(
                    navController = navController,
                    viewModel = viewModel,
                    state = viewStateFromLiveData(stateLiveData),
                    folders = titleStateFromLiveData(titleState),
                    navigationState = navigationStateFromLiveData(navigationLiveData),
                    searchInput = searchInput.value,
                    onPdfItemClicked = onPdfItemClicked,
                    onHtmlItemClicked = onHtmlItemClicked,
                    onSearchChanged = { searchInput.value = it }
                )
        }
    }

    // This string is the fallback name for folders whose title is null, both in the picker and in
    // the folder info popup.
    val emailLabel = stringResource(R.string.search)
    // The picker is single-select and starts with the source's folder ids selected. On selection
    // it closes before moving the source items to the chosen ids. The create-folder action only
    // changes the interaction mode, so the creation popup can appear while the picker is still
    // open.
    when (val folderPickerState = navigationStateFromLiveData(navigationLiveData).folderPickerState) {
        is ExportState.Open -> {
            val title = stringResource(R.string.move_annotated_items)
            PickerPopup(
                navTitle = title,
                items = folderPickerState.folders,
                selectedIds = folderPickerState.source.folderIds,
                mapToPickerId = { it.id },
                itemName = { it.title ?: emailLabel },
                action = {
                    ToolbarIconButton(
                        iconRes = R.drawable.ic_create_folder,
                        onClick = { viewModel.setMode(InteractionMode.FolderCreation) }
                    )
                },
                multiSelect = false,
                onItemSelected = { foldersIds ->
                    viewModel.navigator.closeFolderPicker()
                    viewModel.navigator.moveItems(folderPickerState.source, foldersIds)
                }
            )
        }

        // A closed picker draws nothing.
        ExportState.Closed -> Unit
    }

    // In every submitting popup, the mode is cancelled before the navigator call, so the popup
    // leaves composition first. In email export, the show button needs both a non-loading state
    // and valid input. Pressing show stores the entered email as a new EmailExport mode, and
    // export calls layout.clear.
    when (val interactionModel = viewStateFromLiveData(stateLiveData).interactionModel) {
        InteractionMode.None -> Unit

        // Creation starts with an empty name, while editing pre-fills the folder title, or an
        // empty string if the title is null.
        InteractionMode.FolderCreation ->
            FolderPopup(
                title = R.string.new_folder,
                submit = {
                    viewModel.cancelInteractionMode()
                    viewModel.navigator.createFolder(it)
                },
                onDismiss = viewModel::cancelInteractionMode
            )

        is InteractionMode.FolderEdit ->
            FolderPopup(
                title = R.string.edit_folder,
                initFolderName = interactionModel.folder.title ?: "",
                submit = {
                    viewModel.cancelInteractionMode()
                    viewModel.navigator.renameFolder(interactionModel.folder, it)
                },
                onDismiss = viewModel::cancelInteractionMode
            )

        is InteractionMode.FolderDisplayInfo ->
            FolderInfo(
                title = interactionModel.folder.title ?: emailLabel,
                shareName = interactionModel.folder.shareName,
                onDismiss = viewModel::cancelInteractionMode
            )

        is InteractionMode.EmailExport ->
            AnnotationsExportPopup(
                onDismiss = viewModel::cancelInteractionMode,
                searchInput = interactionModel.emailInput,
                exportButtonEnable = !viewStateFromLiveData(stateLiveData).isLoading,
                showButtonEnable = !viewStateFromLiveData(stateLiveData).isLoading && interactionModel.isValid,
                show = { email -> viewModel.setMode(InteractionMode.EmailExport(email)) },
                export = { viewModel.layout.clear() }
            )

        else -> Unit
    }

    // The event is read once and drives both the dialogs below and the effect further down.
    val event = viewStateFromLiveData(stateLiveData).event
    // Dialogs stay until dismissed. Confirming FolderInUse consumes the event, then asks the
    // navigator to open the event's deleteAction.
    when (event) {
        AnnotationEvent.Saved ->
            showMessageDialog(
                message = stringResource(R.string.saved_success),
                onDismiss = viewModel::consumeEvent
            )

        // Error maps its code to a message through getApiMessageByCode, while UnknownError uses a
        // fixed string.
        AnnotationEvent.UnknownError ->
            showErrorDialog(
                message = stringResource(R.string.unexpected_error),
                onDismiss = viewModel::consumeEvent
            )

        is AnnotationEvent.FolderInUse ->
            AppConfirmationDialog(
                title = stringResource(R.string.confirm_title),
                message = stringResource(R.string.saved_error),
                confirm = {
                    viewModel.consumeEvent()
                    viewModel.navigator.openItem(event.deleteAction)
                },
                onDismiss = viewModel::consumeEvent
            )

        is AnnotationEvent.Error ->
            showErrorDialog(
                message = getApiMessageByCode(event.code),
                onDismiss = viewModel::consumeEvent
            )

        else -> Unit
    }

    // Context and string are resolved here because a LaunchedEffect block cannot call composable
    // functions.
    val context = LocalContext.current
    val openMessage = stringResource(R.string.saved_title)
    // Keyed on the event, so the effect restarts whenever a different event arrives. Other event
    // types fall through without being consumed here.
    LaunchedEffect(event) {
        when (event) {
            // Consuming first clears the event from state, so it is handled only once.
            AnnotationEvent.ShowToast -> {
                viewModel.consumeEvent()
                showToast(context, openMessage)
            }

            is AnnotationEvent.FolderSelected -> {
                viewModel.consumeEvent()
                // The destination route is built from the id of the selected action.
                navController.navigate(Route.routeName(event.action.id))
            }

            else -> Unit
        }
    }
}
