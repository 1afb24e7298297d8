/*
 * Renders the detail screen for one activation code. The code details are collected from the view
 * model's stateFlow in a lifecycle-aware way, and they feed the top bar title, the header item and
 * the actions dialog. The view model's uiState supplies the installation list, its loading flag
 * and one pending event. Remembered local state tracks which installation is opened, whether the
 * actions dialog is visible, and which installation is awaiting unlink confirmation. Each event
 * dialog closes through consumeEvent, and a Dismissed event makes the screen navigate up.
 */
package activation.codes

import de.peltetro.lookup.R

import garrabex.errors.readableActivationCodeError
import garrabex.ui.ActivationCodeActions
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.model2.Installation
import app.share.collectAsStateLifecycleAware
import app.share.readableError
import app.textinput.InstallationsLimitExceededPopup
import app.ui.dialog.AppErrorDialog
import app.ui.dialog.AppInfoDialog
import app.ui.dialog.showDeassociationConfirmation
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.actionButton
import lookup.ui.common.installationsSection
import lookup.ui.common.topAppBar
import androidx.compose.material.MaterialTheme
import androidx.navigation.NavController

@Composable
fun ActivationCodeDetailsScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: PakViewModel = viewModel(),
) {
    // Details can be null until the flow emits. While they are, the title falls back through
    // orEmpty, and neither the header item nor the actions dialog is composed.
    val details by viewModel.stateFlow.collectAsStateLifecycleAware()
    // This is remembered outside the scaffold content, and the unlink confirmation's clearState
    // resets it to null.
    var openedInstallation by remember { mutableStateOf<Installation?>(null) }

    ScreenScaffold(
        modifier = modifier,
        topAppBar = {
            topAppBar(
                title = details?.code.orEmpty(),
                startButtons = listOf<@Composable () -> Unit>({
                    actionButton(
                        vectorRes = R.drawable.back,
                        onClick = { navController.navigateUp() },
                    )
                }),
            )
        },
    ) {
        // These are remembered inside the scaffold's content lambda, so they survive recomposition
        // only while that content stays in composition.
        var isActionsDialogVisible by remember { mutableStateOf(false) }
        var installationToRemove by remember { mutableStateOf<Installation?>(null) }

        LazyColumn(
            Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxSize()
        ) {

            // The header row is only added as a list item when details are present.
            details?.let { details ->
                item {
                    ActivationCodeHeader(
                        viewModel = viewModel,
                        details = details,
                        onMenu = { isActionsDialogVisible = true },
                    )
                }
            }

            // Passing this LazyColumn scope as itemScope lets installationsSection add its rows to
            // the same list under the header.
            installationsSection(
                itemScope = this,
                showLoadingIndicator = viewModel.uiState.isInstallationsLoading,
                installationsListTitle = R.string.tracking_code_installations_title,
                installations = viewModel.uiState.installations,
                openedInstallation = openedInstallation,
                isInstallationsCodeDifferent = true,
                onInstallationOpened = { openedInstallation = it },
                onInstallationCodeUnlink = { installationToRemove = it },
            )

        } // LazyColumn

        // Both the visibility flag and non-null details are required. Setting the flag while
        // details are null shows nothing.
        if (isActionsDialogVisible) {
            details?.let { details ->
                ActivationCodeActions(
                    details = details,
                    onEdit = { viewModel.release(details) },
                    onClose = { isActionsDialogVisible = false }
                )
            }
        }

        // A non-null installationToRemove shows the confirmation. Its clearState resets both the
        // pending installation and the opened one, so the row is not left expanded afterwards.
        installationToRemove?.let { installation ->
            showDeassociationConfirmation(
                stringResource(R.string.dialog_close),
                onConfirm = { viewModel.deleteInstallation(installation) },
                clearState = { installationToRemove = null; openedInstallation = null }
            )
        }

        // The event is read on every recomposition. Each dialog below stays on screen until
        // consumeEvent replaces the event.
        val event = viewModel.uiState.event
        when (event) {
            is GarraBexEvent.ErrorEvent -> AppErrorDialog(readableError(event.error), onConfirm = viewModel::consumeEvent)
            is GarraBexEvent.InstallationsLimitNotificationShow -> {
                // The popup reuses the same installation list and loading flag. Its reset action
                // calls deleteInstallation directly, without going through the confirmation
                // dialog.
                InstallationsLimitExceededPopup(
                    viewModel.uiState.installations,
                    viewModel.uiState.isInstallationsLoading,
                    stringResource(R.string.tracking_code_installations_reset_title),
                    stringResource(R.string.dialog_close),
                    onInstallationReset = viewModel::deleteInstallation,
                    onClose = viewModel::consumeEvent,
                )
            }
            is GarraBexEvent.PakIsBoundToAnotherReader -> {
                // The message is built from the event's code and readers, using the current
                // Android Context.
                val error = readableActivationCodeError(
                    LocalContext.current,
                    event.code,
                    event.readers
                )
                AppInfoDialog(error, onConfirm = { viewModel.consumeEvent() })
            }
            else -> {}
        }
        // Leave the screen once the code has been dismissed
        LaunchedEffect(event) {
            // Because the effect is keyed on event, it restarts only when the event value changes.
            // Recomposing with the same Dismissed event does not navigate up a second time.
            if (event == GarraBexEvent.Dismissed) {
                navController.navigateUp()
            }
        }

    } // ScreenScaffold
}
