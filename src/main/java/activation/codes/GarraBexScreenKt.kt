/*
 * Renders the activation-code screen: a form whose code, password and button state come from the
 * view model, a list of paks that opens a pak's route on tap, and one dialog chosen by the event
 * held in the view model's state. The view model owns all state. Form edits and the activate
 * action go straight to its methods, and every dialog handler calls consumeEvent so the event is
 * cleared once handled. Paks are collected separately from the rest of the state.
 */
package activation.codes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.peltetro.lookup.R
import app.navigation.PakDestination
import app.share.collectState
import app.share.fallbackErrorMessage
import app.share.screenPadding
import activation.codes.boundToReaderMessage
import garrabex.ui.ActivationCodeForm
import garrabex.ui.pakList
import lookup.ui.common.ScreenScaffold
import app.ui.dialog.AppConfirmationDialog
import app.ui.dialog.AppErrorDialog
import app.ui.dialog.AppInfoDialog
import app.ui.dialog.showMessageDialog
import app.textinput.InstallationsLimitExceededPopup

@Composable
internal fun GarraBexScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: GarraBexViewModel = hiltViewModel()
) {
    // Delegating through the collected state makes this composable recompose whenever the pak list
    // changes.
    val paks by viewModel.paks.collectState()
    ScreenScaffold(
        modifier = modifier,
        title = { Text(text = stringResource(id = R.string.activation_codes)) }
    ) {

        // # Content modifier with safe area
        val contentModifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()

        LazyColumn(
            modifier = contentModifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { Text(text = stringResource(id = R.string.activation_codes_info)) }
            item {
                // The activate button is enabled only while the input is valid and no request is
                // loading, so a second activation cannot start while one is still running.
                ActivationCodeForm(
                    modifier = Modifier.screenPadding(),
                    code = viewModel.state.codeInput,
                    onCodeChange = viewModel::onCodeInputChanged,
                    password = viewModel.state.passwordInput,
                    onPasswordChange = viewModel::onPasswordInputChanged,
                    activateEnabled = viewModel.state.isInputValid && !viewModel.state.isLoading,
                    onActivate = viewModel::activateCode
                )
            }
            // The list items are added only when there are paks. Tapping a pak navigates to the
            // route built from that pak's id.
            if (paks.isNotEmpty()) {
                pakList(paks) { pak ->
                    navController.navigate(PakDestination.createRoute(pak.id))
                }
            }
        }

        // Copying the event into a local val lets the branches below smart-cast it and read its
        // fields.
        val event = viewModel.state.event
        // # Handle dialog events
        when (event) {
            is ReaderEvent.PakActivationMessage -> {
                showMessageDialog(
                    title = stringResource(id = R.string.info),
                    msg = stringResource(id = event.messageResId),
                    onConfirm = viewModel::consumeEvent
                )
            }
            is ReaderEvent.ErrorEvent -> {
                // The event's error is passed through fallbackErrorMessage to produce the text
                // shown in the dialog.
                AppErrorDialog(
                    errorMsg = fallbackErrorMessage(event.error),
                    onConfirm = viewModel::consumeEvent
                )
            }
            is ReaderEvent.PakMaxInstallationLimit -> {
                // The popup stays on screen while this event is current. Deleting an installation
                // calls the view model, and isDeleteInProgress comes from the event itself, so
                // progress appears once the view model publishes an updated event.
                InstallationsLimitExceededPopup(
                    installations = event.installations,
                    isDeleteInProgress = event.isDeleteInProgress,
                    title = stringResource(R.string.maximumResourcesReached),
                    summary = stringResource(R.string.maximumResourceReached_reachMsg),
                    onDeleteInstallation = viewModel::deleteInstallation,
                    onDismiss = viewModel::consumeEvent
                )
            }
            is ReaderEvent.PakIsBoundToAnotherReader -> {
                // The bound-reader text is built from the code and readers at runtime, so it needs
                // a Context rather than a single string resource.
                val ctx = LocalContext.current
                val msg = boundToReaderMessage(ctx, event.code, event.readers)
                AppInfoDialog(infoMsg = msg, onConfirm = { viewModel.consumeEvent() })
            }
            // Idle is matched as an object, not with is. Both buttons clear the event, but only
            // the primary button also turns the reader warning off.
            ReaderEvent.Idle -> {
                AppConfirmationDialog(
                    title = stringResource(id = R.string.warning),
                    message = stringResource(id = R.string.reader_pe_is_disconnected),
                    onPrimaryClick = {
                        viewModel.consumeEvent()
                        viewModel.setWarningEnabled(false)
                    },
                    onDismiss = { viewModel.consumeEvent() }
                )
            }
            is ReaderEvent.LoginPrompt -> {
                // The event is cleared before navigating, so the dialog does not reappear when
                // this screen recomposes.
                AppConfirmationDialog(
                    title = stringResource(id = R.string.info),
                    message = stringResource(id = event.messageResId),
                    primaryButtonText = stringResource(id = R.string.pairLogin),
                    onPrimaryClick = {
                        viewModel.consumeEvent()
                        navigateToAccount(navController)
                    },
                    dismissButtonText = stringResource(id = R.string.cancel),
                    onDismiss = { viewModel.consumeEvent() }
                )
            }
            else -> {
                // No dialog
            }
        }
    }
}

/**
 * Switches to the account route in the way a tab switch would: it pops to the start destination
 * while saving state, keeps one copy, and restores saved state. It then pushes account/login,
 * removing account/signup beneath it.
 */
private fun navigateToAccount(navController: NavController) {
    navController.navigate("account") {
        popUpTo(navController.graph.startDestinationId) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
    navController.navigate("account/login") {
        popUpTo("account/signup") { inclusive = true }
        launchSingleTop = true
    }
}
