/*
 * Shows a full-screen notice that the account's social network is deprecated, drawn from the view
 * model's state. The log-out button asks the view model for an account-management URL and stays
 * disabled while that request runs. The screen consumes the resulting event in one of two ways. An
 * error opens a dialog that is removed through clearEvent, and a URL is opened inside a launched
 * effect and then cleared. The about button navigates to the about route.
 */
package ui.account.deprecated

import androidx.compose.foundation.background
import app.share.details
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import lookup.ui.common.PrimaryButton
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.SecondaryButton
import de.peltetro.lookup.R
import app.ui.dialog.AppErrorDialog
import app.share.localizedName
import app.di.Route
import app.ui.util.BackPressHandler as backPressHandler
import app.share.fontDimensionResource as dimensionResource
import app.share.openUrl
import app.ui.util.readableError
import app.share.spacesForCount

@Composable
fun SocialNetworkDeprecatedScreen(
        modifier: Modifier = Modifier,
        navController: NavController,
        viewModel: SocialNetworksDeprecatedViewModel = hiltViewModel()
) {
  // The view model backs this property with mutableStateOf, so reading it here recomposes the
  // screen each time the view model replaces the state.
  val state = viewModel.state

  // empty handler blocks back navigation
  backPressHandler {}

  val context = LocalContext.current

  // topBar gets an empty lambda, so the scaffold's bar has no content.
  ScreenScaffold(
          modifier = modifier.fillMaxSize().background(MaterialTheme.colors.background),
          topBar = {}) {
            Column(
                    modifier = Modifier.padding(horizontal = spacesForCount(3)).fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top) {
                      Text(
                              text = stringResource(R.string.social_network_deprecation_hint),
                              fontSize = dimensionResource(R.dimen.TextSize16),
                              fontWeight = FontWeight.Bold,
                              textAlign = TextAlign.Center)

                      Spacer(modifier = Modifier.height(spacesForCount(2)))

                      // The size is held in a value so the line height can be derived from it: a
                      // size of 12 gives 12 * 5 / 3 = 20.
                      val informationFontSize = dimensionResource(R.dimen.TextSize12)
                      // This text appears only once the view model's init lookup has found a
                      // matching network. A null name is passed to localizedName as an empty
                      // string.
                      state.socialNetwork?.let {
                        Text(
                                text =
                                        stringResource(
                                                R.string.information_social_network_deprecation,
                                                localizedName(context, it.details.name ?: "")),
                                fontSize = informationFontSize,
                                textAlign = TextAlign.Center,
                                lineHeight = informationFontSize * 5f / 3f)
                      }
                      Spacer(modifier = Modifier.height(spacesForCount(3)))
                      // The button is disabled while a request is running, so taps cannot start
                      // overlapping requests.
                      PrimaryButton(
                              modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                              text = stringResource(R.string.logout_account),
                              enabled = !state.isGetAccountPageInProgress,
                              onClick = { viewModel.requestAccountManagement() })
                      Spacer(modifier = Modifier.height(spacesForCount(1)))
                      SecondaryButton(
                              modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                              text = stringResource(R.string.buttonAbout),
                              onClick = { navController.navigate(Route.about) })
                    }
          }

  // The event is read once, so the dialog check and the effect key see the same value.
  val event = state.event
  // The dialog stays composed until it is dismissed, because only clearEvent removes the event.
  if (event is SocialNetworkEvent.ErrorEvent) {
    AppErrorDialog(
            message = readableError(event.error),
            onDismiss = { viewModel.clearEvent() },
    )
  }

  // The effect is keyed on the event, so the URL opens once per new event and not on every
  // recomposition. The events are data classes, so a second result with the same URL would compare
  // equal and would not restart the effect unless the previous event had been cleared.
  LaunchedEffect(event, context, viewModel) {
    if (event is SocialNetworkEvent.ShowAccountManagementEvent) {
      openUrl(context = context, url = event.url)
      viewModel.clearEvent()
    }
  }
}
