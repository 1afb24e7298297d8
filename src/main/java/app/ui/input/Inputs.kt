/*
 * Text input helpers built on AppTextField: a plain outlined field and a titled dialog with OK and
 * cancel.
 */
package app.ui.input

import androidx.annotation.StringRes
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui.common.text.AppTextField

@Composable
fun OutlinedEditText(
    value: String,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    onDone: (() -> Unit)? = null,
) = AppTextField(value, onValueChanged, modifier, label, onDone = onDone)

@Composable
fun TextInputDialog(@StringRes titleRes: Int, onConfirm: (String) -> Unit, onDismiss: () -> Unit, initialText: String = "") {
    // Saved across configuration changes; a later change to initialText does not reset text
    // already held.
    var input by rememberSaveable { mutableStateOf(initialText) }
    // The keyboard's done action and OK both hand the current text to onConfirm without calling
    // onDismiss, so closing the dialog after confirming is the caller's job.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(titleRes)) },
        text = { AppTextField(input, { input = it }, onDone = { onConfirm(input) }) },
        confirmButton = { TextButton(onClick = { onConfirm(input) }) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
