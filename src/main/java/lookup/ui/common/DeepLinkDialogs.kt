package lookup.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di.LookupViewModel
import de.peltetro.lookup.R
import app.ui.dialog.AppErrorDialog as MessageErrorDialog
import app.ui.dialog.AppInfoDialog as MessageInfoDialog
import app.ui.dialog.AppMessageDialog

// The deep links' dialogs: each is dismissed through [dismss].

/** An error message with an OK button. */
@Composable
internal fun AppErrorDialog(message: String, dismss: () -> Unit) =
    MessageErrorDialog(message = message, onDismiss = dismss)

/** An information message with an OK button. */
@Composable
internal fun AppInfoDialog(message: String, dismss: () -> Unit) =
    MessageInfoDialog(message = message, onDismiss = dismss)

/** A question with a confirm and a cancel button. */
@Composable
internal fun AppInfoDialog(
    message: String,
    onConfirm: () -> Unit,
    confirmText: String,
    onCancel: () -> Unit,
    dismss: () -> Unit,
) = MessageInfoDialog(
    message = message,
    confirmText = confirmText,
    onConfirm = onConfirm,
    cancelText = stringResource(R.string.cancel),
    onCancel = onCancel,
    onDismiss = dismss,
)

/** A titled suggestion with a confirm button. */
@Composable
internal fun AppInfoDialog(
    title: String,
    description: String,
    onConfirm: () -> Unit,
    confirmText: String,
    dismss: () -> Unit,
) = AppMessageDialog(
    title = title,
    message = description,
    confirmText = confirmText,
    onConfirm = onConfirm,
    cancelText = stringResource(R.string.cancel),
    onDismiss = dismss,
)

/** Offers the subscription to a shared annotation folder: [shareKey] is the folder's uuid. */
internal fun LookupViewModel.showShareFolderDialog(shareKey: String, folderName: String, searchString: String) =
    showShareFolderDialog(annotationFolderUuid = shareKey, shareName = folderName, folderTitle = searchString)
