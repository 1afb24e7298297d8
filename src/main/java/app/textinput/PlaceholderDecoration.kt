package app.textinput

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.share.DensityUtils

/**
 * Decoration box for the popup's text field; shows the placeholder while the input is empty.
 *
 * @param placeholderRes Optional placeholder text resource id.
 * @param textState Mutable text field backing state.
 */
internal class PlaceholderDecoration(
    private val placeholderRes: Int?,
    private val textState: MutableState<TextFieldValue>,
) : @Composable (@Composable () -> Unit) -> Unit {
    /**
     * Draws the placeholder, if any, and the actual text field.
     *
     * @param innerTextField Composable rendering the underlying text field.
     */
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // Shown only when a resource is given and the raw text is empty, so whitespace-only input
        // already hides the placeholder.
        if (placeholderRes != null && textState.value.text.isEmpty()) {
            Text(
                text = stringResource(placeholderRes),
                modifier = Modifier.fillMaxWidth(),
                fontSize = DensityUtils.fontSizeResource(2131166074)
            )
        }
        // Always called, even while the placeholder shows, so the editable field stays in the
        // composition.
        innerTextField()
    }
}
