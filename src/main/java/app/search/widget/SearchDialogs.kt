/*
 * Two thin wrappers over the Material 3 AlertDialog for the search screens, taking their OK and
 * Cancel labels from string resources.
 */
package app.search.widget

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R

/** A message with an OK button. */
@Composable
internal fun SearchInfoDialog(text: String, close: () -> Unit) {
    // Tapping outside or pressing back calls close, exactly like OK.
    AlertDialog(
        onDismissRequest = close,
        confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.ok)) } },
        text = { Text(text) },
    )
}

/** A question with a confirm and a cancel button. */
@Composable
internal fun SearchAlertDialog(
    title: String,
    text: String,
    confirmButtonText: String,
    confirm: () -> Unit,
    cancel: () -> Unit,
    icon: @Composable () -> Unit,
) {
    // Dismissing outside the dialog counts as cancel, never as confirm. The dialog stays up while
    // composed, so the callbacks must remove it from composition.
    AlertDialog(
        onDismissRequest = cancel,
        confirmButton = { TextButton(onClick = confirm) { Text(confirmButtonText) } },
        dismissButton = { TextButton(onClick = cancel) { Text(stringResource(R.string.cancel)) } },
        icon = icon,
        title = { Text(title) },
        text = { Text(text) },
    )
}
