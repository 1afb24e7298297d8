/*
 * Shows a list of legal documents, with one entry for each document the view model reports as
 * available. The screen reads LegalViewModel2.getState() during composition, so the list stays
 * empty until the view model's fetch has finished, then refills when the state is set. Each entry
 * navigates to its page's route through the NavController. The items appear in the order terms of
 * use, privacy, imprint.
 */
package ui.legal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.di.Route
import de.peltetro.lookup.R
import lookup.ui.common.ListDivider
import lookup.ui.common.ListItem
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar

@Composable
fun LegalScreen(modifier: Modifier = Modifier, navController: NavController, showBackButton: Boolean = true, viewModel: LegalViewModel2 = hiltViewModel()) {
    // When showBackButton is false, null is passed instead of a navigateUp lambda.
    ScreenScaffold(modifier, { topAppBar(stringResource = stringResource(R.string.legal_settings_page_title), onNavigateBack = if (showBackButton) ({ navController.navigateUp() }) else null) }) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null state (fetch still running) and a false flag both hide the item, because only
            // an exact true passes.
            if (viewModel.getState()?.termsOfUse == true) {
                ListItem(text = stringResource(R.string.legal_settings_item_1), onClick = {
                    navController.navigate(Route.buildUrl(Route.LegalPage.TermsOfUsePage))
                })
                // Each visible item is followed by its own divider, so the last item also has one
                // beneath it.
                ListDivider()
            }
            if (viewModel.getState()?.dataPrivacy == true) {
                ListItem(text = stringResource(R.string.legal_settings_item_2), onClick = {
                    navController.navigate(Route.buildUrl(Route.LegalPage.PrivacyPage))
                })
                ListDivider()
            }
            if (viewModel.getState()?.imprint == true) {
                ListItem(text = stringResource(R.string.legal_settings_item_3), onClick = {
                    navController.navigate(Route.buildUrl(Route.LegalPage.ImprintPage))
                })
                ListDivider()
            }
        }
    }
}
