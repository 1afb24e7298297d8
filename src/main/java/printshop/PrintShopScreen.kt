/*
 * Renders the print shop state: the version's title and subtitle, the formatted price with an
 * optional tax line, and a button that opens the landing page address through ACTION_VIEW. The top
 * bar title falls back to the drucken string until the version is known. A loading widget is added
 * while loading, and any error shows in a dialog whose dismissal clears it in the view model.
 */
package printshop

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.share.collectAsStateLifecycleAware
import app.share.readableError
import app.ui.dialog.AppErrorDialog
import de.peltetro.lookup.R
import lookup.ui.common.LoadingWidget
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar
import java.util.Locale

/**
 * The print shop of a version: the price of a printed copy; the button opens the shop's landing page,
 * where the copy is ordered.
 */
@Composable
fun printShopScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: PrintShopViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateLifecycleAware()
    val context = LocalContext.current

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            topAppBar(
                title = state.version?.title ?: stringResource(R.string.drucken),
                onNavigationClick = { navController.popBackStack() },
            )
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            state.version?.let { version ->
                Text(text = version.title)
                version.subtitle?.let { Text(text = it) }
            }
            // The price is shown with two decimals in the device locale, then the currency or
            // nothing. For example, 12.5 and "EUR" give "12.50 EUR", or "12,50 EUR" in a locale
            // with a decimal comma.
            state.price?.let { price ->
                Text(text = String.format(Locale.getDefault(), "%.2f %s", price.price, price.currency ?: ""))
                price.taxes?.let { Text(text = it) }
            }
            // The address is read once into a local, so the enabled check and the click lambda see
            // the same value. The button stays disabled until the address has loaded.
            val url = state.landingPageUrl
            Button(
                enabled = url != null,
                onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
            ) {
                Text(text = stringResource(R.string.drucken))
            }
        }
        // The column stays composed while loading, and the loading widget is added alongside it.
        if (state.isLoading) {
            LoadingWidget()
        }
    }

    // The dialog shows whenever error is set. Dismissing it calls clearError, which sets error
    // back to null and removes the dialog.
    state.error?.let { error ->
        AppErrorDialog(readableError(error)) { viewModel.clearError() }
    }
}
