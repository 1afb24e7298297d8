/*
 * Small reader widgets: a full-width progress bar, a translucent rounded label that is clickable
 * only when given a handler, and a single-line input dialog whose text the caller filters and
 * validates. Corner radius and padding come from spacing.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.share.spacing

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    LinearProgressIndicator(modifier.fillMaxWidth())
}

@Composable
fun ClickableLabel(text: String, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // The theme surface at 80 percent alpha lets content behind the label show through.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(spacing(4)),
        color = MaterialTheme.colors.surface.copy(alpha = 0.8f),
    ) {
        // clickable comes before padding, so the touch area includes the padding.
        Text(
            text,
            modifier = (if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = spacing(3), vertical = spacing(1)),
        )
    }
}

@Composable
fun PageInputDialog(
    title: String,
    transform: (String) -> String,
    isValid: (String) -> Boolean,
    keyboardType: KeyboardType,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Starts empty each time the dialog enters composition and survives configuration changes.
    var input by rememberSaveable { mutableStateOf("") }
    // Each keystroke passes through transform before it is stored. OK is enabled only while
    // isValid accepts the stored text, and pressing it calls onConfirm with that text and then
    // onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = input,
                onValueChange = { input = transform(it) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            )
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(input); onDismiss() }, enabled = isValid(input)) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
