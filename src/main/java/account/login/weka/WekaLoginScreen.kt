/*
 * Shows the login hint with a log-in button that asks the view model for the login page address,
 * and a loading indicator in the button's place while that request runs. When the state then
 * carries an event, the screen either navigates to the web login route with the returned address
 * or shows an error dialog. Both paths call consumeEvent, so each event is acted on once.
 */
package account.login.weka

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.di.Route
import app.share.readableError
import app.share.spacing
import app.ui.dialog.AppErrorDialog
import de.peltetro.lookup.R
import lookup.ui.common.ActionButton
import lookup.ui.common.LoadingIndicator
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar

/** Login of the WEKA build (route account/login): the reader signs in on WEKA's web page. */
@Composable
fun WekaLoginScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: WekaLoginViewModel = hiltViewModel(),
) {
    val state = viewModel.state
    ScreenScaffold(
        modifier = modifier,
        topBar = { topAppBar(title = stringResource(R.string.login_form_title)) },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = spacing(4), vertical = spacing(4)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.account_login_hint), textAlign = TextAlign.Center)
            if (state.isLoading) {
                LoadingIndicator()
            } else {
                ActionButton(
                    text = stringResource(R.string.log_in),
                    modifier = Modifier.padding(top = spacing(4)),
                    onClick = { viewModel.requestLoginPage() },
                )
            }
        }
    }

    // A null event and Idle fall to the else branch and show nothing.
    when (val event = state.event) {
        is WekaEvent.OpenLoginPage -> LaunchedEffect(event) {
            // The event is cleared before navigating, so when this screen is composed again,
            // state.event is null and the login page is not opened a second time.
            viewModel.consumeEvent()
            navController.navigate(Route.webLoginUrl(event.url))
        }
        is WekaEvent.ErrorEvent -> AppErrorDialog(
            message = event.error.readableError(),
            onDismiss = { viewModel.consumeEvent() },
        )
        else -> Unit
    }
}
