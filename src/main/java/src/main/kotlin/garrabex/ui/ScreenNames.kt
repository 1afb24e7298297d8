package garrabex.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.ActivationCode

/** [renderForm] under the activation codes screen's names. */
@Composable
fun ActivationCodeForm(
    modifier: Modifier = Modifier,
    code: String,
    onCodeChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    activateEnabled: Boolean,
    onActivate: () -> Unit,
) = renderForm(
    modifier = modifier,
    code = code,
    onCodeChanged = onCodeChange,
    password = password,
    onPasswordChanged = onPasswordChange,
    enabled = activateEnabled,
    onActivateClick = onActivate,
)

/** [renderPakList] under the activation codes screen's name. */
fun LazyListScope.pakList(paks: List<ActivationCode>, onClick: (ActivationCode) -> Unit) = renderPakList(paks, onClick)
