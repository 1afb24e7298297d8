/*
 * Shows one legal document: a scaffold whose top bar carries the view model's resolved title and
 * navigates up on back, with a loading widget in the body until the state turns into Success, then
 * its HTML rendered.
 */
package ui.legal

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import lookup.ui.common.HtmlWidget
import lookup.ui.common.LoadingWidget
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar

@Composable
fun LegalItemScreen(
    modifier: Modifier = Modifier,
    viewModel: LegalViewModel = hiltViewModel(),
    navController: NavController
) {
    // Read through Compose state, so this recomposes when loading finishes.
    val uiState = viewModel.uiState
    val context = LocalContext.current
    ScreenScaffold(modifier = modifier,
        topBar = { topAppBar(title = viewModel.resolveTitle(context),
            onBack = { navController.navigateUp() }) }) {
        when (uiState) {
            is LegalUiState.Loading -> {
                LoadingWidget()
            }

            is LegalUiState.Success -> {
                HtmlWidget(html = uiState.html)
            }
        }
    }
}
