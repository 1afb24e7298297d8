package app.ui.dialogs

import androidx.compose.runtime.Composable
import app.ui.dialog.AppInfoDialog

/** A message with an OK button; [onDismiss] runs on OK and on dismissal. */
@Composable
fun MessageDialog(message: String, onDismiss: () -> Unit) = AppInfoDialog(infoMsg = message, onConfirm = onDismiss)
