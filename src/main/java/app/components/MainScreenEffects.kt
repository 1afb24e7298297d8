package app.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.di.LookupViewModel
import lookup.ui.common.DeepLinksConsumer

/** What the main screen does besides its destinations: follows the deep links and folder subscriptions. */
@Composable
fun MainScreenEffects(viewModel: LookupViewModel, navController: NavController) {
    DeepLinksConsumer(viewModel, navController)
}
