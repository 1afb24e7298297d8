package app.account.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager

/**
 * [PasswordField] with value/onValueChange naming. The keyboard's action runs [onDone], or moves
 * the focus in [focusDirection] when there is no [onDone].
 */
@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    focusDirection: FocusDirection? = null,
    onDone: (() -> Unit)? = null,
) {
    val focusManager = LocalFocusManager.current
    PasswordField(
        modifier = modifier,
        text = value,
        onTextChanged = onValueChange,
        label = label,
        onDone = onDone ?: focusDirection?.let { direction -> { focusManager.moveFocus(direction) } },
    )
}

/** [PasswordField] focused through [focusRequester]; the keyboard's action runs [onDone]. */
@Composable
fun PasswordField(
    passwordValue: String,
    onValueChange: (String) -> Unit,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) = PasswordField(modifier = modifier, text = passwordValue, onTextChanged = onValueChange, focusRequester = focusRequester, onDone = onDone)

/** The activation-code password field; the keyboard's action activates. */
@Composable
fun PasswordField(
    password: String,
    onPasswordChanged: (String) -> Unit,
    onActivateClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
) = PasswordField(modifier = modifier, text = password, onTextChanged = onPasswordChanged, label = label, onDone = onActivateClick)
