/*
 * Shows a dialog with one single-line field whose text lives in saveable state seeded from the
 * caller's text. An edit longer than maxLength is refused keystroke by keystroke. The OK button
 * and the keyboard's done action both hand over the trimmed text, but only while it is not blank.
 * Cancel and any dismiss request go to onDismissRequest.
 */
package popup

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R

/**
 * Dialog asking for one line of text (at most [maxLength] characters), titled [titleRes], the field labelled
 * [labelRes] and starting from [text]. OK hands the trimmed text to [onConfirmClick], the keyboard's done key to
 * [onDone]; both only while the text is not blank.
 */
@Composable
fun showTextInputPopup(
    @StringRes titleRes: Int,
    @StringRes labelRes: Int,
    maxLength: Int,
    color: Color,
    description: String?,
    placeholder: String,
    text: String,
    onConfirmClick: (String) -> Unit,
    onDismissRequest: () -> Unit,
    onDone: (String) -> Unit,
) {
    // rememberSaveable keeps the typed text across configuration changes. The seed text is read
    // only when the field is first composed, so a later change of text does not reset it.
    val input = rememberSaveable { mutableStateOf(text) }
    // Recomputed on each recomposition from the current input: "  " is invalid, while " a " is
    // valid and is handed over as "a".
    val valid = input.value.isNotBlank()
    AlertDialog(
        onDismissRequest = onDismissRequest,
        backgroundColor = color,
        title = { Text(stringResource(titleRes)) },
        text = {
            Column {
                // The description line is shown only when one is given.
                description?.let { Text(it, modifier = Modifier.padding(bottom = 8.dp)) }
                // An edit that would exceed maxLength is dropped whole rather than cut. With
                // maxLength 5, pasting "defg" after "abc" leaves "abc" as it was.
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { if (it.length <= maxLength) input.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(labelRes)) },
                    placeholder = { Text(placeholder) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { if (valid) onDone(input.value.trim()) }),
                )
            }
        },
        confirmButton = {
            TextButton(enabled = valid, onClick = { onConfirmClick(input.value.trim()) }) {
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.cancel)) }
        },
    )
}
