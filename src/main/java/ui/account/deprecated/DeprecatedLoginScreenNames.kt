package ui.account.deprecated

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.account.login.getInstallations
import app.login.LoginState
import app.login.LoginViewModel
import app.model2.Installation
import app.model2.SocialNetwork
import app.reader.auth.ReaderAuthManager

// The names the deprecated social network's login screen uses for the login form, state and widgets.

/** The e-mail login form, headed [email]. */
@Composable
fun LoginForm(modifier: Modifier = Modifier, email: String, viewModel: LoginViewModel) =
    login.widget.LoginForm(modifier = modifier, title = email, viewModel = viewModel)

/** The social networks' buttons under [title]. */
@Composable
fun socialSection(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    networks: List<SocialNetwork>,
    onClick: (SocialNetwork) -> Unit,
) = app.account.widget.socialSection(
    modifier = modifier,
    title = title,
    enabled = enabled,
    availableNetworks = networks,
    onSocialNetworkClick = onClick,
)

/** The popup listing the reader's installations when their limit is reached. */
@Composable
fun InstallationsLimitExceededPopup(
    installations: List<Any>,
    isBusy: Boolean,
    title: String,
    subtitle: String,
    onSelect: (Installation) -> Unit,
    onClose: () -> Unit,
) = app.textinput.InstallationsLimitExceededPopup(
    title = title,
    installations = installations.filterIsInstance<Installation>(),
    isBusy = isBusy,
    subtitle = subtitle,
    onSelect = onSelect,
    onClose = onClose,
)

/** Whether a login is running. */
val LoginState.isLoading: Boolean get() = isLoginInProgress

/** Logs in through [socialNetwork], checking first that logging in through it is allowed. */
fun LoginViewModel.onSocialLogin(socialNetwork: SocialNetwork, context: Context, readerAuthManager: ReaderAuthManager) =
    loginWithSocialNetwork(true, socialNetwork, context, readerAuthManager)
