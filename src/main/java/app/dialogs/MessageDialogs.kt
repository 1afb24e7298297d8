package app.dialogs

import androidx.compose.runtime.Composable

/** An information [message] with an OK button; [onDismiss] runs on OK and on dismissal. */
@Composable
fun AppInfoDialog(message: String, onDismiss: () -> Unit) =
    app.ui.dialog.AppInfoDialog(message = message, onDismiss = onDismiss)

/** An error [message] with an OK button; [onDismiss] runs on OK and on dismissal. */
@Composable
fun AppErrorDialog(message: String, onDismiss: () -> Unit) =
    app.ui.dialog.AppErrorDialog(message = message, onDismiss = onDismiss)
