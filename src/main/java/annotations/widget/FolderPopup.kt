/*
 * Wraps showTextInputPopup as a folder-name input with a fixed label, placeholder and 50-character
 * limit. Both the confirm button and the keyboard done action pass the typed text to
 * onConfirmClick.
 */
package annotations.widget

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import popup.showTextInputPopup
import theme.AppColors

@Composable
fun FolderPopup(
    @StringRes titleResource: Int,
    name: String = "",
    onConfirmClick: (name: String) -> Unit,
    onCancelClick: () -> Unit,
) {
    // The name argument pre-fills the field, so with the default it starts empty.
    showTextInputPopup(
        titleRes = titleResource,
        labelRes = 2131886205,
        maxLength = 50,
        color = AppColors.popupColor,
        description = null,
        placeholder = stringResource(2131886288),
        text = name,
        onConfirmClick = onConfirmClick,
        onDismissRequest = { onCancelClick() },
        onDone = onConfirmClick,
    )
}
