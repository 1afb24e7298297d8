package reader.widget

import androidx.compose.runtime.Composable
import app.textinput.showTextInputPopup
import de.peltetro.lookup.R

@Composable
fun BookmarkTextPopup(
    initialText: String = "",
    onCancelClick: () -> Unit,
    onSaveClick: (String) -> Unit
) {

    // The entered text reaches onSaveClick unchanged, with no trimming or empty check here.
    showTextInputPopup(
        titleRes = R.string.edit_description_title_hint,
        initialText = initialText,
        onSave = onSaveClick,
        // The popup hands over the current text on cancel; it is ignored here
        onCancel = { onCancelClick() }
    )
}
