/*
 * Builds a centered form for activating a code: an explanatory text, a code field, an optional
 * password field, and an activate button. AppConfig.passwordMode decides whether the password
 * field appears, what its label says, and how the keyboard moves between fields. The caller holds
 * the code and password values and receives each edit through the callbacks. The keyboard action
 * on a field triggers activation only when enabled is true, and the button relies on its isEnabled
 * flag for the same check.
 */
package garrabex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import app.account.widget.PasswordField
import app.di.AppConfig
import app.flow.PasswordMode
import app.share.fontSizeResource
import app.share.spacing
import lookup.ui.common.ActionButton
import ui.common.text.FormTextField

@Composable
fun renderForm(
    modifier: Modifier = Modifier,
    code: String,
    onCodeChanged: (String) -> Unit,
    password: String,
    onPasswordChanged: (String) -> Unit,
    enabled: Boolean,
    onActivateClick: () -> Unit,
) {
    // This value is read on each composition. It drives three choices below: whether the password
    // field exists, which IME action the code field shows, and whether focus moves down from the
    // code field.
    val loginMode = AppConfig.passwordMode
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The line height is about five thirds of the text size. For example, a 12sp size gives a
        // line height of about 20sp.
        val textSize = fontSizeResource(2131166074)

        Text(
            text = stringResource(2131886156),
            modifier = Modifier.padding(horizontal = spacing(10)),
            fontSize = textSize,
            textAlign = TextAlign.Center,
            lineHeight = textSize * 1.6666666f,
        )

        // With DISABLED, the code field is the last input, so it shows Done and has no next focus.
        // In any other mode it shows Next and moves focus down to the password field.
        FormTextField(
            modifier = Modifier.padding(top = spacing(4), start = spacing(3), end = spacing(3)),
            text = code,
            onTextChanged = onCodeChanged,
            label = stringResource(2131886155),
            keyboardOptions = KeyboardOptions(
                imeAction = if (loginMode == PasswordMode.DISABLED) ImeAction.Done else ImeAction.Next,
            ),
            nextFocusDirection = if (loginMode != PasswordMode.DISABLED) FocusDirection.Down else null,
            onActivateClick = { if (enabled) onActivateClick() },
        )

        if (loginMode != PasswordMode.DISABLED) {
            PasswordField(
                modifier = Modifier.padding(top = spacing(4), start = spacing(3), end = spacing(3)),
                password = password,
                onPasswordChanged = onPasswordChanged,
                label = stringResource(
                    if (loginMode == PasswordMode.OPTIONAL) {
                        2131886165
                    } else {
                        2131886164
                    },
                ),
                onActivateClick = { if (enabled) onActivateClick() },
            )
        }

        // This onClick does not check enabled itself; isEnabled blocks taps instead. After the
        // callback, focus is cleared from whichever field held it.
        ActionButton(
            modifier = Modifier.padding(top = spacing(3)),
            text = stringResource(2131886154),
            isEnabled = enabled,
            onClick = {
                onActivateClick()
                focusManager.clearFocus()
            },
        )
    }
}
