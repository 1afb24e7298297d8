/*
 * Shows the signed-in reader's account: the name and linked network, the account page, password
 * change, installations, logout and account deletion. The account details and login flag are
 * collected lifecycle-aware, and viewModel.state supplies loading flags, installations and one
 * pending event. Login is verified once on entry, and any false loggedIn sends the user to login
 * with the account routes popped. Events are handled after the scaffold, and each is cleared with
 * reset so it is acted on only once.
 */
package app.account

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import account.widget.DeleteAccountDialog
import app.account.widget.AccountAppBarSingletons
import app.model2.Installation
import app.share.collectAsStateLifecycleAware
import app.share.openUri
import app.share.readableError
import app.share.spacing
import app.ui.dialog.AppErrorDialog
import de.peltetro.lookup.R
import lookup.ui.common.ActionButton
import lookup.ui.common.CommonDivider
import lookup.ui.common.ListItem
import lookup.ui.common.LoadingIndicator
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.installationsSection
import lookup.ui.common.topAppBar

/**
 * The signed-in reader's account (route account/account): who is signed in, the account page,
 * changing the password, the installations (devices) with removal, logging out and deleting the account.
 */
@Composable
fun AccountScreen(
    modifier: Modifier = Modifier,
    navigator: NavController,
    viewModel: AccountViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val details by viewModel.accountDetails.collectAsStateLifecycleAware()
    val loggedIn by viewModel.loggedIn.collectAsStateLifecycleAware()
    val state = viewModel.state
    var revealed by remember { mutableStateOf<Installation?>(null) }
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so the check runs once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.verifyLogin() }

    // Keyed on loggedIn, so this reruns on every change. It also runs at the first composition, so
    // a false initial value leaves the screen at once.
    LaunchedEffect(loggedIn) {
        if (!loggedIn) navigator.toLogin()
    }

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            topAppBar(
                title = stringResource(R.string.account_settings),
                actions = listOf(AccountAppBarSingletons.topBarLambda),
            )
        },
    ) {
        // While searching or signing out, only the loading indicator shows. Returning from the
        // scaffold lambda skips the list.
        if (state.searching || state.signingOut) {
            LoadingIndicator()
            return@ScreenScaffold
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = spacing(3), vertical = spacing(3))) {
                    Text(text = details.displayName, fontWeight = FontWeight.Bold)
                    // The network's hint is preferred, and its name's name is the fallback.
                    details.socNet?.let { network ->
                        Text(
                            text = network.hint ?: network.name.name,
                            color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f),
                        )
                    }
                }
                CommonDivider()
                ListItem(text = stringResource(R.string.account_settings), onClick = { viewModel.loadLanguage() })
                CommonDivider()
                // The password change row appears only for accounts with no linked social network.
                if (details.socNet == null) {
                    ListItem(
                        text = stringResource(R.string.change_password_title),
                        onClick = { navigator.navigate("account/account/changePassword") },
                    )
                    CommonDivider()
                }
            }
            // revealed holds the one installation row that is swiped open. Deleting closes it
            // first, then passes the installation to onInstallation.
            installationsSection(
                isLoading = state.loadingCategories,
                titleRes = R.string.tracking_code_installations_title,
                installations = state.categories,
                selected = revealed,
                showEmptyState = true,
                onRevealed = { revealed = it },
                onDeleteClick = {
                    revealed = null
                    viewModel.onInstallation(it)
                },
            )
            item {
                ActionButton(
                    text = stringResource(R.string.logout_account),
                    modifier = Modifier.padding(horizontal = spacing(3), vertical = spacing(3)),
                    onClick = { viewModel.signOut() },
                )
                ActionButton(
                    text = stringResource(R.string.delete_account_title),
                    modifier = Modifier.padding(horizontal = spacing(3)).padding(bottom = spacing(3)),
                    onClick = { showDeleteDialog = true },
                )
            }
        }
    }

    if (showDeleteDialog) {
        // Confirming closes the dialog and then starts the deletion with the entered password. A
        // null password becomes an empty string.
        DeleteAccountDialog(
            accountData = details,
            onConfirm = { password ->
                showDeleteDialog = false
                viewModel.search(password ?: "")
            },
            onCancel = { showDeleteDialog = false },
        )
    }

    // A null event means nothing is pending. Each other case clears the event through reset once
    // it is handled.
    when (val event = state.event) {
        null -> Unit
        is AccountEvent.ErrorEvent -> AppErrorDialog(
            message = event.error.readableError(),
            onDismiss = { viewModel.reset() },
        )
        is AccountEvent.OpenUrlEvent -> LaunchedEffect(event) {
            // Keyed on the event, so the URL opens once for each event; reset then clears it so
            // recomposition does not reopen it.
            openUri(context, Uri.parse(event.url))
            viewModel.reset()
        }
        // Signed out, account deleted or session no longer valid: back to the login screen.
        AccountEvent.RefreshEvent, AccountEvent.RetryEvent, AccountEvent.BackEvent, AccountEvent.LoginEvent ->
            LaunchedEffect(event) {
                // The event is cleared before navigating so it isn't handled again when the screen
                // recomposes.
                viewModel.reset()
                navigator.toLogin()
            }
    }
}

/**
 * Pops the back stack up to and including the account route, so Back from the login screen doesn't
 * return to the account screen.
 */
private fun NavController.toLogin() {
    navigate("account/login") {
        popUpTo("account") { inclusive = true }
    }
}
