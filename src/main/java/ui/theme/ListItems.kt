package ui.theme

import androidx.compose.runtime.Composable
import lookup.ui.common.ListDivider as CommonListDivider
import lookup.ui.common.ListItemWithCheckmark as CommonListItemWithCheckmark

/** The list rows of the theme choice: the app's checkmark rows and dividers. */
internal object ListItems {

    @Composable
    fun ListItemWithCheckmark(text: String, isChecked: Boolean, onClick: () -> Unit) =
        CommonListItemWithCheckmark(title = text, checked = isChecked, onClick = onClick)

    @Composable
    fun ListDivider() = CommonListDivider()
}
