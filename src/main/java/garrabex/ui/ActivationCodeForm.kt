/*
 * Compose pieces for activation codes: a form and a lazy-list section of stored codes. The form's
 * two fields and its button only report edits and clicks upward. The caller holds the code, the
 * password and the enabled flag, and passes them back in.
 */
package garrabex.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.model2.ActivationCode
import de.peltetro.lookup.R

/** The form to enter an activation code and its password and activate it. */
@Composable
fun ActivationCodeForm(
    modifier: Modifier = Modifier,
    code: String,
    onCodeChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    activateEnabled: Boolean,
    onActivate: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A single-line field. Each keystroke goes to onCodeChange, and the new text shows only
        // once the caller passes it back as code.
        OutlinedTextField(
            value = code,
            onValueChange = onCodeChange,
            label = { Text(stringResource(R.string.activation_code_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // Masks the typed characters and asks for a password keyboard. An empty value is shown as
        // given.
        OutlinedTextField(
            value = password,
            onValueChange = onPasswordChange,
            label = { Text(stringResource(R.string.activation_password_optional)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        // Disabled while activateEnabled is false, so onActivate cannot fire then. The caller
        // decides when the input is complete.
        Button(onClick = onActivate, enabled = activateEnabled, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.activate_code))
        }
    }
}

/** The stored activation codes, one row each; a click opens the code. */
fun LazyListScope.pakList(paks: List<ActivationCode>, onClick: (ActivationCode) -> Unit) {
    // Rows are keyed by code, and Compose lazy lists require keys to be unique among the items.
    // The key lets a row keep its identity when the list changes.
    items(paks, key = { it.code }) { pak ->
        Text(
            text = pak.code,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(pak) }
                .padding(16.dp),
        )
    }
}
