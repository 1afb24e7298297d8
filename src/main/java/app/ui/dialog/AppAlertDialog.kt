/*
 * Wraps the Material AlertDialog in a shared app style, with text sizes taken from dimension
 * resources and the theme background color. The title and dismiss slots appear only when their
 * strings are non-null. Callers supply the body as a composable, plus the callbacks. The dialog
 * keeps no visibility state of its own, so the caller closes it by no longer composing it.
 */
package app.ui.dialog

import de.peltetro.lookup.R

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import app.share.DensityUtils
import lookup.ui.common.dialogBackground

/**
 * isDismissable only governs back press and outside taps: when it is false, those no longer
 * trigger onDismissRequest, but the dismiss button, if it has a title, still calls it.
 */
@Suppress("LongParameterList")
@Composable
fun AppAlertDialog(
    title: String? = null,
    confirmButtonTitle: String,
    dismissButtonTitle: String? = null,
    onConfirm: () -> Unit,
    isConfirmEnabled: () -> Boolean = { true },
    isDismissable: Boolean = true,
    onDismissRequest: () -> Unit = {},
    dismissAction: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        text = content,
        modifier = Modifier.dialogBackground(),
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = isConfirmEnabled()) {
                // isConfirmEnabled is invoked each time this button composes, so its current
                // result decides whether confirming is allowed.
                Text(text = confirmButtonTitle, fontSize = DensityUtils.fontDimensionResource(R.dimen.default_text_size))
            }
        },
        dismissButton =
            dismissButtonTitle?.let {
                {
                    // The dismiss button runs its own action first, then the dismiss request.
                    TextButton(
                        onClick = {
                            dismissAction()
                            onDismissRequest()
                        },
                    ) {
                        Text(text = it, fontSize = DensityUtils.fontDimensionResource(R.dimen.default_text_size))
                    }
                }
            },
        title =
            title?.let {
                {
                    Text(
                        text = it,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = DensityUtils.fontDimensionResource(R.dimen.large),
                    )
                }
            },
        backgroundColor = MaterialTheme.colors.background,
        properties =
            DialogProperties(
                dismissOnBackPress = isDismissable,
                dismissOnClickOutside = isDismissable,
            ),
    )
}
