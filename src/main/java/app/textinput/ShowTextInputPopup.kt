package app.textinput

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A popup with one text field, titled [headerId], holding [inputText] at first.
 * Confirm (or the keyboard's done key) hands over the trimmed text; cancel discards it.
 */
@Composable
fun showTextInputPopup(
    headerId: Int,
    maxLength: Int,
    singleLine: Boolean,
    accentColor: Color,
    hint: String?,
    confirmText: String,
    inputText: String,
    onConfirmClick: (String) -> Unit,
    onCancelClick: (String) -> Unit,
    onKeyboardDone: (String) -> Unit,
) {
    TextInputPopup(
        titleRes = headerId,
        label = hint,
        initialInput = inputText,
        onValidation = { it.isNotBlank() && it.length <= maxLength },
        availableChars = { it.length <= maxLength && (!singleLine || '\n' !in it) },
        onStartButtonClick = onConfirmClick,
        onEndButtonClick = onCancelClick,
    )
}
