package garrabex.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model2.ActivationCode
import app.ui.dialog.AppMessageDialog
import de.peltetro.lookup.R

/** The actions on an activation code: removing it ([onEdit]) or closing the dialog ([onClose]). */
@Composable
fun ActivationCodeActions(
    details: ActivationCode,
    onEdit: () -> Unit,
    onClose: () -> Unit,
) {
    AppMessageDialog(
        title = details.code,
        message = stringResource(R.string.activation_code_delete),
        confirmText = stringResource(R.string.activation_code_delete),
        onConfirm = onEdit,
        cancelText = stringResource(R.string.cancel),
        onCancel = onClose,
        onDismiss = onClose,
    )
}
