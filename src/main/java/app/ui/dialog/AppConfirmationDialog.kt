/*
 * Builds a message dialog with confirm and cancel buttons on top of AppAlertDialog.
 * showConfirmationDialog pairs it with a remembered flag: the caller sets the returned state to
 * true to open the dialog.
 */
package app.ui.dialog

import de.peltetro.lookup.R

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.share.DensityUtils

@Composable
fun AppConfirmationDialog(
    title: String? = null,
    message: String,
    confirmButtonTitle: String = stringResource(id = R.string.yes),
    onConfirm: () -> Unit,
    dismissButtonTitle: String = stringResource(id = R.string.cancel),
    onCancel: () -> Unit,
) {
    AppAlertDialog(
        title = title,
        confirmButtonTitle = confirmButtonTitle,
        dismissButtonTitle = dismissButtonTitle,
        onConfirm = onConfirm,
        onDismissRequest = onCancel,
    ) {
        Text(
            text = message,
            fontSize = DensityUtils.fontDimensionResource(R.dimen.default_text_size),
            color = MaterialTheme.colors.onBackground,
        )
    }
}

@Composable
fun showConfirmationDialog(
    message: String,
    onConfirm: () -> Unit,
): MutableState<Boolean> {
    // remember keeps the flag across recompositions, and it starts false, so nothing shows until
    // the caller sets it.
    val showDialog = remember { mutableStateOf(false) }
    // Both buttons clear the flag, so the dialog leaves composition on the next recomposition;
    // confirm clears it before running the caller's action. Back press and outside taps also reach
    // onCancel, because it is passed in as the dismiss request.
    if (showDialog.value) {
        AppConfirmationDialog(
            message = message,
            onConfirm = {
                showDialog.value = false
                onConfirm()
            },
            onCancel = { showDialog.value = false },
        )
    }
    return showDialog
}
