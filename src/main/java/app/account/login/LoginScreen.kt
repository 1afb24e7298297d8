/*
 * Renders the login screen and turns the view model's current one-off event into either a dialog
 * or a side effect. The composable gets the reader auth manager from the application object,
 * collects the social network list, and passes both into the scaffold content. Events that need
 * user input are drawn as dialogs during composition, while navigation and URL events run inside a
 * LaunchedEffect keyed on the event. Every dialog has at least one path that calls eventCompleted,
 * and both effect branches call it after acting.
 */
package app.account.login

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import android.content.Context
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import app.model2.SocialNetwork
import androidx.navigation.NavController
import de.peltetro.lookup.LookUpApplication
import app.login.LoginEvent
import app.model2.Installation
import app.share.collectAsStateLifecycleAware
import app.share.getSp
import app.share.openUrl
import app.share.readableError
import app.social.platformDisplayName
import app.ui.dialog.AppAlertDialog
import app.ui.dialog.AppConfirmationDialog
import app.ui.dialog.AppInfoDialog
import app.ui.dialog.AppMessageDialog
import app.textinput.InstallationsLimitExceededPopup
import app.reader.auth.ReaderAuthManager
import lookup.ui.common.ScreenScaffold

@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val context: Context = LocalContext.current
    // The cast throws ClassCastException if the application context is not this application class,
    // so the screen depends on running inside that application.
    val appContext: LookUpApplication = context.applicationContext as LookUpApplication
    val authManager: ReaderAuthManager = appContext.getReaderAuthManager()
    // The network list is passed on as a State rather than a plain list, so the content reads the
    // current value and recomposes when it changes.
    val state: State<List<SocialNetwork>> = viewModel.networksFlow.collectAsStateLifecycleAware()
    // The event is read from the view model state on each composition; null means no dialog is
    // drawn and the effect below does nothing.
    val event: LoginEvent? = viewModel.getState().getEvent()
    ScreenScaffold(
        modifier = modifier,
        topBar = loginTopBar(),
        content = {
            BoxWithConstraints(
                content = LoginScreenContent(
                    viewModel = viewModel,
                    context = context,
                    reader = authManager,
                    navController = navController,
                    state = state
                )
            )
        }
    )
    if (event != null) {
        when (event) {
            is LoginEvent.ErrorEvent -> {
                AppAlertDialog(
                    message = readableError(event.error),
                    onConfirm = {
                        viewModel.eventCompleted()
                    }
                )
            }

            is LoginEvent.PakBindingAlertEvent -> {
                // Confirming clears the event and then calls loginWithSocialNetwork again for the
                // network carried by the event, with the same context and auth manager used
                // elsewhere on this screen.
                AppConfirmationDialog(
                    content = stringResource(2131886111),
                    confirmClick = {
                        viewModel.eventCompleted()
                        viewModel.loginWithSocialNetwork(
                            false,
                            event.socialNetwork,
                            context,
                            authManager
                        )
                    },
                    cancelClick = {
                        viewModel.eventCompleted()
                    }
                )
            }

            is LoginEvent.InstallationsLimitExceededEvent -> {
                // Installations and the busy flag come from the view model state; the list counts
                // as busy while a delete is running or the list is still loading. Selecting an
                // installation calls activateInstallation with the login, password and provider id
                // carried by the event, but does not clear the event; only cancelling does.
                val installations = viewModel.getState().getInstallations()
                val isBusy = viewModel.getState().isInstallationDeleteInProgress || viewModel.getState().isInstallationsLoading
                InstallationsLimitExceededPopup(
                    installations = installations,
                    isBusy = isBusy,
                    title = stringResource(
                        2131886752,
                        event.login
                    ),
                    description = stringResource(2131886746),
                    onInstallationSelected = { installation: Installation ->
                        viewModel.activateInstallation(
                            installation,
                            event.login,
                            event.password,
                            event.userProviderId
                        )
                    },
                    onCancel = {
                        viewModel.eventCompleted()
                    }
                )
            }

            is LoginEvent.SocialAccountNotExistEvent -> {
                // Confirming clears the event and then logs in with the network, login, display
                // name and email stored in the event.
                AppConfirmationDialog(
                    content = stringResource(2131886794),
                    cancelButtonText = stringResource(2131886287),
                    confirmClick = {
                        viewModel.eventCompleted()
                        viewModel.login(
                            event.socialNetwork,
                            event.login,
                            event.displayName,
                            event.email
                        )
                    },
                    cancelClick = {
                        viewModel.eventCompleted()
                    }
                )
            }

            is LoginEvent.SocialAccountDeprecatedEvent -> {
                // A null platform name becomes an empty string before the display name lookup, so
                // the dialog text never receives null.
                val socialNetwork = platformDisplayName(context, event.socialNetwork.platform.name.orEmpty())
                // Confirming opens the account management page without clearing the event, and the
                // button is disabled while the state reports loading; only dismissing clears the
                // event. The same display name fills both placeholders of the body text.
                AppMessageDialog(
                    message = stringResource(
                        2131886147,
                        socialNetwork
                    ),
                    title = stringResource(2131886144),
                    onConfirm = {
                        viewModel.showAccountManagementPage()
                    },
                    confirmEnabled = {
                        !viewModel.getState().isLoading()
                    },
                    onDismiss = {
                        viewModel.eventCompleted()
                    },
                    content = {
                        Text(
                            text = stringResource(
                                2131886146,
                                socialNetwork,
                                socialNetwork
                            ),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = getSp(2131166067)
                        )
                    }
                )
            }

            LoginEvent.CloseEvent -> {
                // A plain information dialog whose dismissal only clears the event.
                AppInfoDialog(
                    message = stringResource(2131886122),
                    onDismiss = {
                        viewModel.eventCompleted()
                    }
                )
            }

            else -> Unit
        }
    }
    // Navigation and URL events are handled once per event outside of composition
    LaunchedEffect(
        key1 = event,
        block = {
            when (event) {
                // The effect restarts whenever the event changes, so each event is handled once;
                // navigation goes to the account route and pops everything up to and including the
                // login route, so back does not return here. The event is cleared after
                // navigating.
                LoginEvent.NoticeEvent -> {
                    navController.navigate("account/account") {
                        popUpTo("account/login") {
                            inclusive = true
                        }
                    }
                    viewModel.eventCompleted()
                }

                is LoginEvent.OpenUrlEvent -> {
                    // The URL is opened with the composition's context, and the event is then
                    // cleared so the effect does not open it again.
                    openUrl(context, event.url)
                    viewModel.eventCompleted()
                }

                else -> Unit
            }
        }
    )
}
