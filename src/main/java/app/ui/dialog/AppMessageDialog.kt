/*
 * Builds the app's message dialogs on top of AppAlertDialog. The error and info variants only add
 * a title from string resources and pass everything else to AppMessageDialog. AppMessageDialog
 * chains confirm with dismiss and shows the message as medium-size text. The two state helpers
 * hold a remembered Boolean, compose the dialog only while it is true and reset it on dismiss, so
 * callers show a dialog by setting the returned state to true.
 */
package app.ui.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import app.share.fontDimensionResource

@Composable
fun AppErrorDialog(
    message: String,
    confirmText: String = stringResource(R.string.ok),
    onConfirm: () -> Unit = {},
    dismissable: Boolean = true,
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit
) {
    // Takes the same parameters as AppMessageDialog, with only the title fixed to the error
    // string.
    AppMessageDialog(
        title = stringResource(R.string.error),
        message = message,
        confirmText = confirmText,
        onConfirm = onConfirm,
        dismissable = dismissable,
        cancelText = cancelText,
        onCancel = onCancel,
        onDismiss = onDismiss
    )
}

@Composable
fun AppInfoDialog(
    message: String,
    confirmText: String = stringResource(R.string.ok),
    onConfirm: () -> Unit = {},
    dismissable: Boolean = true,
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit
) {
    AppMessageDialog(
        title = stringResource(R.string.information),
        message = message,
        confirmText = confirmText,
        onConfirm = onConfirm,
        dismissable = dismissable,
        cancelText = cancelText,
        onCancel = onCancel,
        onDismiss = onDismiss
    )
}

@Composable
fun AppMessageDialog(
    title: String? = null,
    message: String,
    confirmText: String = stringResource(R.string.ok),
    onConfirm: () -> Unit = {},
    dismissable: Boolean = true,
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit
) {
    // Keyed on both lambdas, so a recomposition with new callbacks rebuilds the wrapper instead of
    // keeping the old ones.
    val combinedOnConfirm = remember(onConfirm, onDismiss) {
        {
            // The caller's action runs first and then onDismiss, so the positive button also
            // closes the dialog; onCancel is passed on unchanged, with no chaining added here.
            onConfirm()
            onDismiss()
        }
    }

    AppAlertDialog(
        title = title,
        positiveButtonLabel = confirmText,
        negativeButtonLabel = cancelText,
        onPositiveButtonClicked = combinedOnConfirm,
        dismissable = dismissable,
        onDismiss = onDismiss,
        onCancel = onCancel,
        content = {
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = fontDimensionResource(R.dimen.text_medium)
            )
        }
    )
}

@Composable
fun showErrorDialog(message: String): MutableState<Boolean> {
    val showDialog = remember { mutableStateOf(false) }
    // The dialog is in the composition only while the flag is true; its onDismiss sets the flag
    // back to false, which removes the dialog on the next recomposition.
    if (showDialog.value) {
        AppErrorDialog(message = message, onDismiss = { showDialog.value = false })
    }
    return showDialog
}

/** Whether a message dialog with [message] shows; set it to true to show it, dismissing resets it. */
@Composable
fun rememberMessageDialogState(message: String): MutableState<Boolean> {
    val showDialog = remember { mutableStateOf(false) }
    if (showDialog.value) {
        AppMessageDialog(message = message, onDismiss = { showDialog.value = false })
    }
    return showDialog
}
