/*
 * Shows an alert dialog whose body is the message with the caller's composable below it, and whose
 * OK and Cancel buttons use the platform's own strings.
 */
package app.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.dialog.AppAlertDialog

/** An alert with [title], [message] and [contentContent] below it, and OK/Cancel buttons. */
@Composable
fun show(
    title: String,
    message: String,
    positiveClick: () -> Unit,
    negativeClick: () -> Unit,
    contentContent: @Composable () -> Unit,
) {
    // The dismiss request and the Cancel button action both run negativeClick, so the caller gets
    // the same callback for either.
    AppAlertDialog(
        title = title,
        confirmButtonTitle = stringResource(android.R.string.ok),
        dismissButtonTitle = stringResource(android.R.string.cancel),
        onConfirm = positiveClick,
        onDismissRequest = negativeClick,
        dismissAction = negativeClick,
    ) {
        // The column stacks the message above the extra content.
        Column {
            Text(text = message)
            contentContent()
        }
    }
}
