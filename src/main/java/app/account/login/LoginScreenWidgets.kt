package app.account.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R

// The dialogs and bar of the login screen, under the parameter names the screen passes.

/** The login screen has no bar of its own (as the sign-up screen): the form shows the title. */
internal fun loginTopBar(): @Composable () -> Unit = {}

/** An error [message] with an OK button; [onConfirm] runs on OK and on dismissal. */
@Composable
internal fun AppAlertDialog(message: String, onConfirm: () -> Unit) =
    app.ui.dialog.AppErrorDialog(message = message, onDismiss = onConfirm)

/** A question ([content]) with a yes and a cancel button ([cancelButtonText]). */
@Composable
internal fun AppConfirmationDialog(
    content: String,
    cancelButtonText: String = stringResource(R.string.cancel),
    confirmClick: () -> Unit,
    cancelClick: () -> Unit,
) = app.ui.dialog.AppConfirmationDialog(
    message = content,
    onConfirm = confirmClick,
    dismissButtonTitle = cancelButtonText,
    onCancel = cancelClick,
)

/** Title, message and the [content] below it, with OK (enabled while [confirmEnabled]) and cancel. */
@Composable
internal fun AppMessageDialog(
    message: String,
    title: String?,
    onConfirm: () -> Unit,
    confirmEnabled: () -> Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) = app.ui.dialog.AppAlertDialog.show(
    title = title,
    message = message,
    confirmText = stringResource(R.string.ok),
    onConfirm = onConfirm,
    confirmButtonEnabled = confirmEnabled,
    onDismiss = onDismiss,
    content = content,
)
