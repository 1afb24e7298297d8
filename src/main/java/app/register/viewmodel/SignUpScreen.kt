/*
 * Builds the sign-up screen in Compose: a scaffold hosting the form content, plus a dialog chosen
 * from the view model's current event. Dialogs read fields and the event from viewModel.state, and
 * every dialog callback calls eventCompleted so the event is cleared. The account-created and
 * loading confirmations go to the login route, and a cancelled event goes to the account route;
 * both pop the sign-up route off the back stack. The form writes each input back through view
 * model callbacks and submits through signUp.
 */
package app.register.viewmodel

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.account.widget.PasswordField
import app.account.widget.termsWidget
import app.di.Route
import app.share.collectAsStateLifecycleAware
import app.share.fontSizeResource
import app.share.readableError
import app.textinput.InstallationsLimitExceededPopup
import app.ui.dialog.AppConfirmationDialog
import app.ui.dialog.AppErrorDialog
import app.ui.dialog.AppInfoDialog
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.R
import lookup.ui.common.PrimaryButton
import lookup.ui.common.ScreenScaffold
import ui.common.text.AppTextField
import ui.common.text.defaultKeyboardOptions

@Composable
fun SignUpScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: RegisterViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The cast throws ClassCastException if the application object is not a LookUpApplication; the
    // resulting manager is only passed on to the content builder.
    val readerAuthManager = (context.applicationContext as LookUpApplication).readerAuthManager
    // This collected state is handed only to the content builder, while the dialogs below read
    // viewModel.state directly.
    val uiState = viewModel.uiState.collectAsStateLifecycleAware()

    ScreenScaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { },
    ) {
        // SignUpScreenContent returns a lambda with a receiver, and invoke(this) runs it with the
        // BoxWithConstraints scope so the content can read the available constraints.
        BoxWithConstraints(
            content = { SignUpScreenContent(navController, viewModel, readerAuthManager, context, uiState).invoke(this) }
        )
    }

    // Read on every recomposition, so the dialog shown always follows the current event; events
    // not matched below draw nothing.
    val event = viewModel.state.event
    when (event) {
        SignUpEvent.Idle -> {
            AppErrorDialog(
                title = stringResource(R.string.sing_up_failed),
                onDismiss = { viewModel.eventCompleted() }
            )
        }

        is SignUpEvent.SignUpError -> {
            // readableError turns the error carried by the event into the dialog title.
            AppErrorDialog(
                title = readableError(event.error),
                onDismiss = { viewModel.eventCompleted() }
            )
        }

        // eventCompleted runs before navigation, so the event is cleared as the screen is left.
        SignUpEvent.Dismissed -> {
            AppInfoDialog(
                title = stringResource(R.string.account_succefully_created_title),
                onDismiss = {
                    viewModel.eventCompleted()
                    navigateToLoginGraph(navController)
                }
            )
        }

        SignUpEvent.Loading -> {
            // Confirming clears the event and moves to login, while dismissing only clears it and
            // keeps the user on this screen.
            AppConfirmationDialog(
                message = stringResource(R.string.loading_account),
                confirmButtonText = stringResource(R.string.ok),
                onConfirm = { viewModel.eventCompleted()
                    navigateToLoginGraph(navController)
                },
                onDismiss = { viewModel.eventCompleted() }
            )
        }

        is SignUpEvent.SignUpSocNetAlreadyExists -> {
            // The lambda captures this event, so the retry uses its socnet, login, displayName and
            // email even after eventCompleted has cleared the state.
            AppConfirmationDialog(
                message = stringResource(R.string.email_exists),
                confirmButtonText = stringResource(R.string.ok),
                onConfirm = {
                    viewModel.eventCompleted()
                    viewModel.signUpWithSocialNetwork(socialNetwork = event.socnet,
                        login = event.login,
                        displayName = event.displayName,
                        email = event.email)
                },
                onDismiss = { viewModel.eventCompleted() }
            )
        }

        is SignUpEvent.InstallationsLimitExceeded -> {
            // The popup shows loading while either installations are loading or the account check
            // is running. A chosen installation is sent back with the event's login and
            // userProviderId.
            InstallationsLimitExceededPopup(
                installations = viewModel.state.installations,
                isLoading = viewModel.state.isInstallationsLoading || viewModel.state.isCheckingAccount,
                title = stringResource(R.string.limit_of_devices_reached, event.login),
                subtitle = stringResource(R.string.limit_of_devices_exceeded_text),
                onLoadClicked = {
                    viewModel.loadInstallations(
                        installation = it,
                        login = event.login,
                        socNetId = event.userProviderId
                    )
                },
                onCancel = viewModel::eventCompleted
            )
        }

        else -> { }
    }

    // A cancelled sign-up leads back to the account screen
    LaunchedEffect(event) {
        // Navigation sits in an effect keyed on the event, so it runs once per event change rather
        // than on every recomposition; Cancelled has no dialog and falls into the else branch
        // above.
        if (event == SignUpEvent.Cancelled) {
            viewModel.eventCompleted()
            navigateToAccountGraph(navController)
        }
    }
}

private fun navigateToAccountGraph(navController: NavController) {
    // popUpTo with inclusive removes account/signup itself from the back stack, so pressing back
    // does not return to the sign-up form.
    navController.navigate("account/account") {
        popUpTo("account/signup") {
            inclusive = true
        }
    }
}

@Composable
fun SignUpForm(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: RegisterViewModel,
) {
    // Used by the button to clear focus from the fields before signUp is called.
    val fm = LocalFocusManager.current

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.sign_up),
            fontSize = fontSizeResource(R.dimen.text_size_title),
            fontWeight = FontWeight.Bold)

        AppTextField(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_normal)),
            value = viewModel.state.email,
            onValueChange = viewModel::onEmailInputChanged,
            label = stringResource(R.string.email_address),
            keyboardOptions = defaultKeyboardOptions.copy(keyboardType = KeyboardType.Email),
            focusDirection = FocusDirection.Next
        )

        // Both password fields use the same component; this one moves focus onward, and the
        // confirmation field submits from the keyboard.
        PasswordField(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_normal)),
            label = stringResource(R.string.password),
            value = viewModel.state.password,
            onValueChange = viewModel::onPasswordInputChanged,
            focusDirection = FocusDirection.Next
        )

        // onDone calls signUp directly, without the isFormValid and isSubmitting condition that
        // enables the button below.
        PasswordField(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_normal)),
            value = viewModel.state.confirmPassword,
            onValueChange = viewModel::onPasswordConfirmationInputChanged,
            label = stringResource(R.string.confirm_password),
            onDone = viewModel::signUp,
        )

        // Resolved here because stringResource is composable and cannot be called inside the
        // onTerms and onPrivacy click lambdas.
        val labelTerms = stringResource(R.string.i_agree_with_terms)
        val labelPrivacy = stringResource(R.string.privacy_policy)

        termsWidget(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_normal)),
            isChecked = viewModel.state.termsAccepted,
            onTerms = { navController.navigate(Route.buildRoute(Route.LegalPage.TermsOfUsePage, "account", labelTerms)) },
            onPrivacy = { navController.navigate(Route.buildRoute(Route.LegalPage.PrivacyPage, "account", labelPrivacy)) }
        )

        // The button is enabled only when isFormValid is true and no submission is in progress,
        // e.g. it stays disabled while isSubmitting is true even for a valid form.
        PrimaryButton(text = stringResource(R.string.sign_up),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_medium)),
            enabled = viewModel.isFormValid && !viewModel.state.isSubmitting,
            onClick = {
                fm.clearFocus()
                viewModel.signUp()
            })
    }
}

/**
 * Same back-stack rule as navigateToAccountGraph: the login route replaces account/signup, which
 * is popped inclusively.
 */
private fun navigateToLoginGraph(navController: NavController) {
    navController.navigate("account/login") {
        popUpTo("account/signup") {
            inclusive = true
        }
    }
}
