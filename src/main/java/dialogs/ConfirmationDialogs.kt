package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.dialog.AppConfirmationDialog

/** A confirmation dialog with [message], shown while the returned state is true; confirming runs [onConfirm]. */
@Composable
fun rememberConfirmationDialog(message: String, onConfirm: () -> Unit): MutableState<Boolean> =
    AppConfirmationDialog.showConfirmationDialog(message, onConfirm = onConfirm)
