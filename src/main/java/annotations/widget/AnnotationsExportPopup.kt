/*
 * Shows an email-entry dialog for exporting annotations, with a text field whose value is held by
 * the caller. The field shows emailInput and sends each edit back through onTextChanged. The
 * confirm button and the keyboard Done action both go through exportAndDismiss, so the export
 * callback runs and then the dialog closes. The field asks for focus again whenever the window
 * gets focus back.
 */
package annotations.widget

import de.peltetro.lookup.R

import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lookup.ui.common.WindowFocusListenerEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.share.fontDimensionResource
import app.ui.dialog.AppAlertDialog
import ui.common.text.AppTextField

@Composable
fun AnnotationsExportPopup(
    onDismiss: () -> Unit,
    emailInput: String,
    enabled: Boolean,
    dismissable: Boolean,
    onTextChanged: (String) -> Unit,
    exportCallback: () -> Unit
){
    // Export runs before dismissal. The confirm button and the field's Done action share this
    // function, so both paths run the same steps in the same order.
    fun exportAndDismiss() {
        exportCallback()
        onDismiss()
    }

    AppAlertDialog.show(
        title = stringResource(R.string.send_annotations_by_mail),
        bodyText = stringResource(R.string.close),
        confirmText = stringResource(R.string.action_export),
        onPositive = ::exportAndDismiss,
        onNegative = { dismissable },
        false,
        onRequestDismiss = onDismiss
    ) {
        // This is remembered so the same requester lasts across recompositions. The text field
        // registers with it, and the window-focus listener below uses it to put focus back in the
        // field.
        val focusRequester = remember { FocusRequester() }
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            val label = stringResource(R.string.e_mail_address)
            val keyboardOptions =
                AppTextField.defaultKeyboardOptions().copy(keyboardType = KeyboardType.Email)
            Text(
                text = stringResource(R.string.enter_e_mail_address),
                fontSize = R.dimen.f14.fontDimensionResource(),
                color = MaterialTheme.colorScheme.e()
            )
            // The field is controlled: the text it shows changes only when the caller passes a new
            // emailInput after receiving an edit through onTextChanged.
            AppTextField.TextField(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.d8)),
                value = emailInput,
                onValueChanged = onTextChanged,
                label = label,
                keyboardOptions = keyboardOptions,
                enabled = enabled,
                focusRequester = focusRequester,
                onDone = ::exportAndDismiss
            )
        }
        // This is remembered so the same listener object is handed to WindowFocusListenerEffect on
        // every recomposition.
        val focusChangeListener = remember {
            ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                // Move focus back into the field once the window regains focus
                if (hasFocus) focusRequester.requestFocus()
            }
        }
        WindowFocusListenerEffect(focusChangeListener)
    }
}
