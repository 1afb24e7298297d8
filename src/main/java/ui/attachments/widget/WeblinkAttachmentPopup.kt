/*
 * Shows a dialog with one single-line URI-keyboard field, prefilled with link. OK passes the typed
 * text to onOkay and is enabled only while the text is not blank. Cancel and dismissal from
 * outside both call onCancel.
 */
package ui.attachments.widget

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import de.peltetro.lookup.R

/** Dialog titled [titleRes] asking for a web address, starting from [link]; OK hands the input to [onOkay]. */
@Composable
fun WeblinkAttachmentPopup(
    @StringRes titleRes: Int,
    link: String = "",
    onOkay: (String) -> Unit,
    onCancel: () -> Unit,
) {
    // rememberSaveable keeps the typed text across configuration changes; link is read only for
    // the initial value, so a later change to link does not replace what was typed.
    val input = rememberSaveable { mutableStateOf(link) }
    // There is no visibility flag: the dialog shows for as long as the caller composes it, so
    // onOkay and onCancel handlers must stop composing it to close it.
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(stringResource(titleRes)) },
        text = {
            OutlinedTextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            )
        },
        confirmButton = {
            TextButton(enabled = input.value.isNotBlank(), onClick = { onOkay(input.value) }) {
                // onOkay gets the text untrimmed, so leading or trailing spaces reach the caller.
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
        },
    )
}
