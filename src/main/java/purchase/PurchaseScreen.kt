/*
 * Shows the purchasable items of a document as a scrollable list, or a centred spinner while
 * loading. The top bar is titled with the document's title. Each item's buy action passes the
 * current activity and the item to the view model's startPurchase. Any error message appears in an
 * alert that is cleared on confirm or dismissal.
 */
package purchase

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.ui.PurchaseItemWidget
import de.peltetro.lookup.R
import app.ui.util.errorMessage
import lookup.ui.common.ListDivider
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar

/**
 * The purchase of a version (route library/purchase/{version_id}): its products from the store, each with
 * its buy button, which starts the store's purchase flow.
 */
@Composable
fun PurchaseScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: PurchaseViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The activity can be null. A buy click then does nothing, since startPurchase is called only
    // with an activity.
    val activity = LocalActivity.current
    // The title stays empty until the document is known, and the back arrow navigates up.
    ScreenScaffold(modifier, { topAppBar(stringResource = state.document?.title.orEmpty(), onNavigateBack = { navController.navigateUp() }) }) {
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                // Every item, the last one included, is followed by a divider.
                items(state.purchasableItems) { item ->
                    PurchaseItemWidget(item = item, onBuyClick = { activity?.let { viewModel.startPurchase(it, item) } })
                    ListDivider()
                }
            }
        }
    }
    // The alert shows while errorMessage is set. Both the OK button and dismissal call clearError,
    // which removes it.
    state.errorMessage?.let { error ->
        AlertDialog(
            onDismissRequest = viewModel::clearError,
            confirmButton = { TextButton(onClick = viewModel::clearError) { Text(stringResource(R.string.ok)) } },
            text = { Text(errorMessage(error)) },
        )
    }
}
