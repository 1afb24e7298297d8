/*
 * Confirmation prompt for unlinking, where cancel and dismiss share one callback and a wrapper
 * ends the question after either answer.
 */
package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R

@Composable
fun DeassociationConfirmationAlert(
    message: String,
    onConfirm: () -> Unit,
    onCancelOrDismiss: () -> Unit
) {
    // AppMessageDialog calls onDismiss after onConfirm, so a confirm also ends with
    // onCancelOrDismiss.
    AppMessageDialog(
        message = message,
        confirmText = stringResource(R.string.unlink),
        onConfirm = onConfirm,
        cancelText = stringResource(R.string.cancel),
        onCancel = onCancelOrDismiss,
        onDismiss = onCancelOrDismiss
    )
}

/** Asks to unlink an installation: [onConfirm] unlinks it; either answer ends the question ([clearState]). */
@Composable
fun showDeassociationConfirmation(
    message: String,
    onConfirm: () -> Unit,
    clearState: () -> Unit,
) {
    DeassociationConfirmationAlert(
        message = message,
        onConfirm = {
            onConfirm()
            clearState()
        },
        onCancelOrDismiss = clearState,
    )
}
