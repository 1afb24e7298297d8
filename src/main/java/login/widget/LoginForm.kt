/*
 * Builds the login screen: a title, an optional subtitle, email and password fields, a
 * forgot-password link and a login button, with a password-reset dialog shown over it. Field
 * values, loading flags and events come from the LoginViewModel state, and each input or button
 * calls back into the view model. Only the dialog's visibility lives in this file, as a remembered
 * flag. The link sets that flag, and dismissing the dialog or a CloseEvent or ErrorEvent from the
 * view model clears it. The dialog keeps its own copy of the email, seeded from the login field,
 * and passes it to requestPasswordReset.
 */
package login.widget

import android.util.Patterns
import app.login.isLoading
import app.login.isForgotPasswordSending
import app.login.onEmailInputChanged
import app.login.onPasswordInputChanged
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import de.peltetro.lookup.R
import app.account.widget.PasswordField
import app.login.LoginEvent
import app.login.LoginViewModel
import app.ui.button.LoadingButton
import app.ui.dialog.AppAlertDialog
import app.share.fontSizeResource
import app.share.isValidEmail
import app.share.spacing
import ui.common.text.TextFieldWithAction
import ui.common.text.defaultKeyboardOptions

@Composable
fun LoginForm(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    viewModel: LoginViewModel
) {
    val focusManager = LocalFocusManager.current
    // Held with remember, so it lasts only as long as this composition and starts false again
    // whenever the form is recreated.
    val isForgotPasswordFormVisible = remember { mutableStateOf(false) }

    // The effect restarts only when the event key changes by equality. Two equal events in a row,
    // such as CloseEvent twice, run it only once.
    LaunchedEffect(viewModel.state.event) {
        when (viewModel.state.event) {
            LoginEvent.CloseEvent,
            is LoginEvent.ErrorEvent -> {
                isForgotPasswordFormVisible.value = false
            }
            else -> {}
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            fontSize = fontSizeResource(R.dimen.text_size_welcome_title),
            fontWeight = FontWeight.Thin,
        )
        // When subtitle is null, both the text and its top padding are left out.
        if (subtitle != null) {
            val subtitleFontSize = fontSizeResource(R.dimen.text_size_welcome_subtitle)
            // For a 14sp subtitle, 14 × 10 / 7 gives a 20sp line height.
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = spacing(2)),
                fontSize = subtitleFontSize,
                textAlign = TextAlign.Center,
                // line height is 10/7 of the font size
                lineHeight = subtitleFontSize * 10 / 7
            )
        }
        // The field shows viewModel.state.email, so typed text appears only once the view model
        // has stored it in state.
        TextFieldWithAction(
            modifier = Modifier.padding(top = spacing(4)),
            value = viewModel.state.email,
            onValueChange = viewModel::onEmailInputChanged,
            label = stringResource(R.string.email),
            keyboardOptions = defaultKeyboardOptions.copy(keyboardType = KeyboardType.Email),
            focusDirection = FocusDirection.Down
        )
        PasswordField(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.padding_welcome_section_secondary)),
            value = viewModel.state.password,
            onValueChange = viewModel::onPasswordInputChanged,
            label = stringResource(R.string.pass_hint),
            onDone = viewModel::login
        )
        // The modifier order matters here. Because clickable comes before padding, the padded area
        // also reacts to taps. The equal x offset pushes the enlarged box right, so the visible
        // text stays near the column's end edge.
        Text(
            text = stringResource(R.string.forgot_password),
            modifier = Modifier
                .align(Alignment.End)
                .offset(x = dimensionResource(R.dimen.padding_welcome_field_tertiary))
                .clickable { isForgotPasswordFormVisible.value = true }
                .padding(
                    horizontal = dimensionResource(R.dimen.padding_welcome_field_tertiary),
                    vertical = dimensionResource(R.dimen.padding_welcome_field_tertiary)
                ),
            style = TextStyle(
                fontSize = fontSizeResource(R.dimen.text_size_forgot_password),
                textDecoration = TextDecoration.Underline
            )
        )
        // Enabled only when the view model reports valid input and no login is loading. Clearing
        // focus first drops the keyboard before login starts.
        LoadingButton(
            text = stringResource(R.string.log_in),
            enabled = viewModel.isInputValid() && !viewModel.state.isLoading,
            onClick = {
                focusManager.clearFocus()
                viewModel.login()
            }
        )
    }
    // The dialog sits outside the Column and is composed only while the flag is true, so closing
    // it discards its internal state.
    if (isForgotPasswordFormVisible.value) {
        ForgotPasswordDialog(
            onDismiss = { isForgotPasswordFormVisible.value = false },
            initialEmail = viewModel.state.email,
            onSendClick = { email -> viewModel.requestPasswordReset(email) },
            isSubmitting = viewModel.state.isForgotPasswordSending
        )
    }
}

@Composable
fun ForgotPasswordDialog(
    isSubmitting: Boolean,
    onDismiss: () -> Unit,
    initialEmail: String,
    onSendClick: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // The email starts empty, and the effect copies initialEmail in once after the first
    // composition. Later changes to initialEmail do not reach an open dialog, but each reopening
    // seeds it again.
    var email by remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        email = initialEmail
    }

    AppAlertDialog(
        title = stringResource(R.string.forgot_password_title),
        confirmText = stringResource(R.string.send),
        onDismissRequest = onDismiss,
        onConfirm = { onSendClick(email) },
        isConfirmEnabled = { email.isValidEmail() && !isSubmitting },
    ) {
        Column {
            Text(text = stringResource(R.string.forgot_password_description))
            TextFieldWithAction(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier.padding(top = dimensionResource(R.dimen.padding_welcome_field_tertiary)),
                label = stringResource(R.string.email),
                keyboardOptions = defaultKeyboardOptions.copy(keyboardType = KeyboardType.Email),
                onDone = {
                    if (!isSubmitting && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        // Focus is cleared before sending, mirroring the login button.
                        focusManager.clearFocus()
                        onSendClick(email)
                    }
                }
            )
        }
    }
}
