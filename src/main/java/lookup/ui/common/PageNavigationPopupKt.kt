/*
 * Asks for a page in a dialog and hands the entered text to pageRequestCallback. The text lives in
 * saveable state, and each edit is run through transformPage while the cursor and selection from
 * that edit are kept. The dialog's confirm action and the keyboard's Go action share submitPage,
 * and isValidPage gates both against the current text. A window focus listener moves focus into
 * the field whenever the window gains focus.
 */
package lookup.ui.common

import android.view.ViewTreeObserver
import app.share.e
import app.share.j
import app.share.i
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.share.InputColors
import app.share.textSizeResource
import app.ui.dialog.AppAlertDialog
import de.peltetro.lookup.R

/**
 * Ein schwebendes Popup zur Eingabe einer Seitenzahl.
 * Es enthält ein Textfeld, das den Fokus erhält, sobald das Fenster fokussiert wird.
 *
 * @param title Der Titel des Popups.
 * @param transformPage Lambda, das den eingegebenen Text bei jeder Änderung umformt.
 * @param isValidPage Lambda, das prüft, ob der eingegebene Text abgeschickt werden darf.
 * @param numberKeyboardType Tastaturtyp des Textfelds.
 * @param onDismiss Callback, der beim Schließen des Popups aufgerufen wird.
 * @param pageRequestCallback Lambda, das den eingegebenen Text beim Abschicken erhält.
 */
@Composable
fun PageNavigationPopup(
    title: String,
    transformPage: (String) -> String = { it },
    isValidPage: (String) -> Boolean = { true },
    numberKeyboardType: KeyboardType = KeyboardType.i,
    onDismiss: () -> Unit,
    pageRequestCallback: (String) -> Unit,
) {
    // TextFieldValue.Saver stores both text and selection, so a half-typed entry and its cursor
    // survive recreation; it starts empty with the cursor at 0.
    var pageField by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue("", TextRange(0)))
    }
    // The callback runs first and onDismiss only after it returns, so a NumberFormatException from
    // it prints the stack trace and leaves the popup open with the text intact; any other
    // exception is not caught here.
    val submitPage = {
        try {
            pageRequestCallback(pageField.text)
            onDismiss()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
    // The validity check is passed as a lambda, so it reads pageField when it is called rather
    // than the text at composition time.
    AppAlertDialog(
        title,
        stringResource(R.string.text_alert_dialog_page_title),
        stringResource(R.string.text_alert_dialog_page_textfield_hint),
        submitPage,
        { isValidPage(pageField.text) },
        false,
        onDismiss,
    ) {
        // Remembered so that the field's modifier and the remembered focus listener below refer to
        // the same requester across recompositions.
        val focusRequester = remember { FocusRequester() }
        Column {
            val interactionSource = remember { MutableInteractionSource() }
            // The field's own interaction source reports its focus, and that focus switches the
            // background colour.
            val isFocused by interactionSource.collectIsFocusedAsState()
            val backgroundColor = InputColors.backgroundColor(isFocused)
            // With singleLine set, the entry stays on one line and the IME action Go is offered
            // instead of a line break.
            BasicTextField(
                value = pageField,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .border(
                        0.5.dp,
                        MaterialTheme.colorScheme.j,
                        RoundedCornerShape(dimensionResource(2131166055)),
                    )
                    .padding(
                        horizontal = dimensionResource(2131166060),
                        vertical = dimensionResource(2131166058),
                    )
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = MaterialTheme.colorScheme.e,
                    fontSize = textSizeResource(2131166069),
                    lineHeight = textSizeResource(2131166069) * 1.6666666f,
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = numberKeyboardType,
                    imeAction = ImeAction.Go,
                ),
                keyboardActions = KeyboardActions(onGo = {
                    if (isValidPage(pageField.text)) {
                        // Go submits only when the same isValidPage check that the dialog uses
                        // passes; otherwise the key press does nothing.
                        submitPage()
                    }
                }),
                cursorBrush = SolidColor(MaterialTheme.colorScheme.e),
                onValueChange = { pageField = it.copy(text = transformPage(it.text)) },
                singleLine = true,
                interactionSource = interactionSource,
            )
        }
        // Fordert den Fokus für das Textfeld an, sobald das Fenster fokussiert wird
        val listener = remember {
            // Kept in remember so the same listener instance is handed over on every recomposition
            // instead of a new one each time.
            ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                if (hasFocus) {
                    focusRequester.requestFocus()
                }
            }
        }
        WindowFocusListenerEffect(listener)
    }
}
