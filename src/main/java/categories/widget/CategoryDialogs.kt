package categories.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Remembers whether the rename popup of a category is shown; [onConfirm] gets the new name. */
@Composable
fun rememberEditCategoryDialog(currentName: String, onConfirm: (String) -> Unit): MutableState<Boolean> =
    showEditCategoryPopup(currentName, onConfirm)
