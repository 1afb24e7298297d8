package app.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** [AppAlertDialog] with positive/negative button wording. */
@Composable
fun AppAlertDialog(
    title: String?,
    positiveButtonLabel: String,
    negativeButtonLabel: String?,
    onPositiveButtonClicked: () -> Unit,
    dismissable: Boolean,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    content: @Composable () -> Unit,
) = AppAlertDialog(
    title = title,
    confirmButtonTitle = positiveButtonLabel,
    dismissButtonTitle = negativeButtonLabel,
    onConfirm = onPositiveButtonClicked,
    isDismissable = dismissable,
    onDismissRequest = onDismiss,
    dismissAction = onCancel,
    content = content,
)

/** [AppAlertDialog] with a confirm button only (cancel by tapping outside). */
@Composable
fun AppAlertDialog(
    title: String?,
    confirmText: String,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    isConfirmEnabled: () -> Boolean = { true },
    content: @Composable () -> Unit,
) = AppAlertDialog(
    title = title,
    confirmButtonTitle = confirmText,
    onConfirm = onConfirm,
    isConfirmEnabled = isConfirmEnabled,
    onDismissRequest = onDismissRequest,
    content = content,
)

/** The alert dialog as a group of variants, for callers that name it `AppAlertDialog.show(...)`. */
object AppAlertDialog {
    /** Title, message, the [content] below it, confirm and cancel. */
    @Composable
    fun show(
        title: String?,
        message: String?,
        confirmText: String,
        onConfirm: () -> Unit,
        confirmButtonEnabled: () -> Boolean = { true },
        onDismiss: () -> Unit,
        content: @Composable () -> Unit = {},
    ) = AppAlertDialog(
        title = title,
        confirmButtonTitle = confirmText,
        dismissButtonTitle = androidx.compose.ui.res.stringResource(de.peltetro.lookup.R.string.cancel),
        onConfirm = onConfirm,
        isConfirmEnabled = confirmButtonEnabled,
        onDismissRequest = onDismiss,
        dismissAction = onDismiss,
    ) {
        Column {
            message?.let { Text(text = it, color = MaterialTheme.colors.onSurface) }
            content()
        }
    }
}

/** The confirmation dialog as a group, for callers that name it `AppConfirmationDialog.showConfirmationDialog(...)`. */
object AppConfirmationDialog {
    @Composable
    fun showConfirmationDialog(message: String, onConfirm: () -> Unit): MutableState<Boolean> =
        app.ui.dialog.showConfirmationDialog(message, onConfirm)
}

/** Error message with an OK button; [onConfirm] runs on OK and on dismissal. */
@Composable
fun AppErrorDialog(errorMsg: String, onConfirm: () -> Unit) =
    AppErrorDialog(message = errorMsg, onConfirm = {}, onDismiss = onConfirm)

/** Information message with an OK button; [onConfirm] runs on OK and on dismissal. */
@Composable
fun AppInfoDialog(infoMsg: String, onConfirm: () -> Unit) =
    AppMessageDialog(message = infoMsg, onDismiss = onConfirm)

/** Titled message with an OK button. */
@Composable
fun showMessageDialog(title: String, msg: String, onConfirm: () -> Unit) =
    AppMessageDialog(title = title, message = msg, onDismiss = onConfirm)

/** Question with a primary and a dismiss button; tapping outside dismisses too. */
@Composable
fun AppConfirmationDialog(
    title: String?,
    message: String,
    onPrimaryClick: () -> Unit,
    onDismiss: () -> Unit,
    primaryButtonText: String = androidx.compose.ui.res.stringResource(de.peltetro.lookup.R.string.yes),
    dismissButtonText: String = androidx.compose.ui.res.stringResource(de.peltetro.lookup.R.string.cancel),
) = AppConfirmationDialog(
    title = title,
    message = message,
    confirmButtonTitle = primaryButtonText,
    onConfirm = onPrimaryClick,
    dismissButtonTitle = dismissButtonText,
    onCancel = onDismiss,
)

/**
 * Information with a link-styled second choice: [description], "remind me later" ([onRemindLaterClick]),
 * the [linkText] choice ([onLinkClick]); dismissal runs [onCloseClick].
 */
@Composable
fun AppInfoDialog(
    title: String,
    description: String,
    onRemindLaterClick: () -> Unit,
    linkText: String,
    onLinkClick: () -> Unit,
    onCloseClick: () -> Unit,
) = AppAlertDialog(
    title = title,
    confirmButtonTitle = androidx.compose.ui.res.stringResource(de.peltetro.lookup.R.string.ok),
    dismissButtonTitle = linkText,
    onConfirm = onRemindLaterClick,
    onDismissRequest = onCloseClick,
    dismissAction = onLinkClick,
) {
    Text(text = description, color = MaterialTheme.colors.onSurface)
}
