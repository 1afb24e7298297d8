/*
 * A stateless, single-line query field: the caller owns the TextFieldValue and gets every edit
 * through onValueChange. The keyboard's search key clears focus, which hides the keyboard, and
 * then calls onSearch. The clear button appears only while there is text.
 */
package app.search2

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import de.peltetro.lookup.R

/** The search query field: the keyboard's search key runs the search, the clear button empties it. */
@Composable
fun SearchQueryField(
    modifier: Modifier,
    placeholder: String,
    value: TextFieldValue,
    onSearch: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // Taken at composition so that the search action can drop focus from the field.
    val focusManager = LocalFocusManager.current
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(painterResource(R.drawable.ic_search), contentDescription = null) },
        trailingIcon = if (value.text.isEmpty()) null else {
            {
                // Sends an empty value, with the cursor at 0, through onValueChange so the
                // caller's state clears; no search is run.
                IconButton(onClick = { onValueChange(TextFieldValue()) }) {
                    Icon(painterResource(R.drawable.baseline_clear_24), contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            focusManager.clearFocus()
            onSearch()
        }),
        singleLine = true,
    )
}
