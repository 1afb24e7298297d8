/*
 * Shows one news item: a top bar with its title and an up action, above the item's local file
 * rendered as HTML.
 */
package app.news.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import lookup.ui.common.HtmlWidget
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBarComponents
import androidx.navigation.NavController

@Composable
fun NewsDetailsScreen(
    modifier: Modifier = Modifier,
    viewModel: NewsDetailsViewModel = hiltViewModel(),
    navController: NavController
) {
    // Reading state goes through Compose state, so the title recomposes once loading finishes;
    // until then it is blank.
    val state = viewModel.state

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            TopAppBarComponents.topAppBar(
                title = state.news?.title ?: "",
                onNavigationClick = { navController.navigateUp() },
            )
        },
    ) {
        HtmlWidget(url = viewModel.getNewsFileUrl())
    }
}
