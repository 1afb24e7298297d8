/*
 * Shows a fixed error dialog with an empty body whose only button runs the retry callback; back
 * press and outside taps cannot close it.
 */
package app.ui.dialog

import de.peltetro.lookup.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun ErrorRetryDialog(onRetryClick: () -> Unit) {
    AppAlertDialog(
        title = stringResource(R.string.something_went_wrong),
        confirmButtonTitle = stringResource(R.string.retry),
        onConfirm = onRetryClick,
        isDismissable = false,
        content = { },
    )
}
