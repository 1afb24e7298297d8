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
    AppMessageDialog(
        message = message,
        confirmText = stringResource(R.string.unlink),
        onConfirm = onConfirm,
        cancelText = stringResource(R.string.cancel),
        onCancel = onCancelOrDismiss,
        onDismiss = onCancelOrDismiss
    )
}
