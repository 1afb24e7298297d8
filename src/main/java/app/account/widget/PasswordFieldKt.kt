/*
 * Wraps AppTextField as a password input whose characters stay masked until the user taps the
 * trailing icon. The visibility flag is remembered local state, so it resets when the field leaves
 * composition. The caller owns the text through text and onTextChanged, and the focus objects and
 * onDone are handed to AppTextField as given.
 */
package app.account.widget

import de.peltetro.lookup.R

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import ui.common.text.AppTextField
import ui.common.text.defaultKeyboardOptions

/**
 * 密码输入框
 */
@Composable
fun PasswordField(
    modifier: Modifier = Modifier,
    text: String,
    onTextChanged: (String) -> Unit,
    label: String? = null,
    focusRequester: FocusRequester? = null,
    focusManager: FocusManager? = null,
    onDone: (() -> Unit)? = null,

    ) {
    // 密码输入框是否显示密码
    var passwordVisible by remember { mutableStateOf(false) }

    // Copies the shared default keyboard options and changes only the keyboard type, so every
    // other setting stays as defined there.
    val options = defaultKeyboardOptions.copy(
        keyboardType = KeyboardType.Password,
    )

    // The trailing icon shows the open eye while the password is visible and the crossed-out eye
    // while it is masked. Tapping the icon flips passwordVisible, which recomposes the field with
    // the other transformation.
    AppTextField(
        modifier = modifier,
        value = text,
        onValueChange = onTextChanged,
        label = label,
        visualTransformation = if (passwordVisible) {
            // In visible mode the raw text is shown as typed.
            VisualTransformation.None
        } else {
            // Masking changes only what is drawn, so onTextChanged still receives the real
            // characters.
            PasswordVisualTransformation()
        },
        keyboardOptions = options,
        focusRequester = focusRequester,
        focusManager = focusManager,
        trailingIconRes = if (passwordVisible) R.drawable.baseline_visibility_24 else R.drawable.baseline_visibility_off_24,
        onTrailingIconClick = { passwordVisible = !passwordVisible },
        onDone = onDone,
    )
}
