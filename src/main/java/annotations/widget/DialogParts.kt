package annotations.widget

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.ui.dialog.AppAlertDialog

/** Text colour on the background (the minified `ColorScheme.e`). */
fun ColorScheme.e(): Color = onBackground

/**
 * The alert dialog as the annotation widgets call it: [popupWindow] as its body, a [confirmText] button running
 * [onPositive] and a [bodyText] button running [onNegative]; with no [confirmText], the single [bodyText] button
 * runs [onPositive]. Tapping outside calls [onRequestDismiss] while [dismissable].
 */
@Composable
fun AppAlertDialog.show(
    title: String? = null,
    bodyText: String,
    confirmText: String? = null,
    onPositive: () -> Unit,
    onNegative: () -> Unit = {},
    dismissable: Boolean = true,
    onRequestDismiss: () -> Unit,
    popupWindow: @Composable () -> Unit,
) {
    if (confirmText == null) {
        app.ui.dialog.AppAlertDialog(
            title = title,
            confirmButtonTitle = bodyText,
            onConfirm = onPositive,
            isDismissable = dismissable,
            onDismissRequest = onRequestDismiss,
            content = popupWindow,
        )
    } else {
        app.ui.dialog.AppAlertDialog(
            title = title,
            confirmButtonTitle = confirmText,
            dismissButtonTitle = bodyText,
            onConfirm = onPositive,
            isDismissable = dismissable,
            onDismissRequest = onRequestDismiss,
            dismissAction = onNegative,
            content = popupWindow,
        )
    }
}

/** The app's text field, as the annotation widgets name it. */
object AppTextField {
    fun defaultKeyboardOptions(): KeyboardOptions = ui.common.text.defaultKeyboardOptions

    @Composable
    fun TextField(
        value: String,
        onValueChanged: (String) -> Unit,
        modifier: Modifier = Modifier,
        label: String? = null,
        keyboardOptions: KeyboardOptions = defaultKeyboardOptions(),
        enabled: Boolean = true,
        focusRequester: FocusRequester? = null,
        onDone: (() -> Unit)? = null,
    ) = ui.common.text.AppTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier,
        label = label,
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        focusRequester = focusRequester,
        onDone = onDone,
    )
}
