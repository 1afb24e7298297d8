/*
 * A thin wrapper over showTextInputPopup that applies the dialog text color and pre-fills
 * initialLink, which is empty unless given. On confirm, the text the user entered is passed on as
 * it is.
 */
package reader.widget

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import app.share.Dialogs
import app.textinput.showTextInputPopup

@Composable
fun WeblinkAttachmentPopup(
    @StringRes titleResId: Int,
    initialLink: String = "",
    onConfirmClick: (String) -> Unit,
    onCancelClick: () -> Unit
) {
    showTextInputPopup(
        titleResId = titleResId,
        textColor = Dialogs.textColor(),
        initialText = initialLink,
        onConfirm = onConfirmClick,
        onDismiss = { onCancelClick() }
    )
}
