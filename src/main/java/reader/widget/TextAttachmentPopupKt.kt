/*
 * Opens a TextInputPopup with a fixed string resource, prefilled with text, which is empty by
 * default. Confirm is forwarded unchanged, and cancel is wrapped.
 */
package reader.widget

import androidx.compose.runtime.Composable
import app.textinput.TextInputPopup

@Composable
fun TextAttachmentPopup(
    text: String = "",
    onConfirmClick: (String) -> Unit,
    onCancelClick: () -> Unit,
) {
    TextInputPopup(
        2131886693,
        text = text,
        onConfirmClick = onConfirmClick,
        onCancelClick = { onCancelClick() },
    )
}
