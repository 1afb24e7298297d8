/*
 * Shows a single-line text-input dialog for renaming a category, plus a composable helper that
 * owns whether it is visible. The helper returns its remembered flag, and the caller sets it to
 * true to open the dialog. Confirming or cancelling sets the flag back to false, and confirming
 * also passes the entered text on.
 */
package categories.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.share.Dialogs
import app.textinput.showTextInputPopup
import de.peltetro.lookup.R

@Composable
internal fun EditCategoryPopup(
    currentName: String,
    onConfirmClick: (String) -> Unit,
    onCancelClick: () -> Unit
) {
    // Input is capped at 40 characters on one line, and pressing Done on the keyboard confirms
    // just like the apply button.
    showTextInputPopup(
        headerId = R.string.cm_category_name,
        maxLength = 40,
        singleLine = true,
        accentColor = Dialogs.accentColor,
        hint = null,
        confirmText = stringResource(R.string.cm_apply),
        inputText = currentName,
        onConfirmClick = onConfirmClick,
        // The entered text is discarded on cancel.
        onCancelClick = {
            onCancelClick()
        },
        onKeyboardDone = onConfirmClick,
    )
}

@Composable
fun showEditCategoryPopup(currentName: String, onConfirm: (String) -> Unit) : MutableState<Boolean> {
    // The flag starts hidden, and remember keeps it across recompositions, so the dialog stays
    // open until confirm or cancel clears it.
    val showDialog = remember { mutableStateOf(false) }
    if (showDialog.value) {
        EditCategoryPopup(currentName, onConfirmClick = { it ->
            showDialog.value = false
            onConfirm(it)
        }, onCancelClick = {
            showDialog.value = false
        })
    }
    return showDialog
}
