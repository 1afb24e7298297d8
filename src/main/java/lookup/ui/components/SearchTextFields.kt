package lookup.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The search field with a hint; clearing it empties the query. */
@Composable
fun SearchTextFieldWithText(
    modifier: Modifier,
    hint: String,
    value: String,
    onValueChange: (String) -> Unit,
) = ui.common.text.SearchTextFieldWithText(modifier, hint, value, onValueChange)
