/*
 * Shows a dialog whose text field starts from the given text. OK is enabled only while the input
 * holds non-whitespace, and it passes the trimmed text to onConfirmed. Cancel and dismissing the
 * dialog both call onShowChange.
 */
package editor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R

/**
 * Dialog editing the text of a note attachment, starting from [text].
 * Confirming hands the entered text to [onConfirmed]; leaving the dialog calls [onShowChange].
 */
@Composable
fun AnnotationEditWidget(
    text: String = "",
    onConfirmed: (String) -> Unit,
    onShowChange: () -> Unit,
) {
    // rememberSaveable keeps the typed text across configuration changes; text is read only on
    // first composition, so a later different argument does not reset the field.
    val input = rememberSaveable { mutableStateOf(text) }
    // Typing "  note  " confirms "note"; typing only spaces leaves OK disabled.
    AlertDialog(
        onDismissRequest = onShowChange,
        title = { Text(stringResource(R.string.notes)) },
        text = {
            OutlinedTextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = Modifier.fillMaxWidth(),
                minLines = 3,
            )
        },
        confirmButton = {
            TextButton(enabled = input.value.isNotBlank(), onClick = { onConfirmed(input.value.trim()) }) {
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onShowChange) { Text(stringResource(R.string.cancel)) }
        },
    )
}
