/*
 * Builds the body of a text input popup: a full-size column holding a scrollable text field, bound
 * to the caller-owned textState, and a labeled button beneath it when errorMessage is set. Edits
 * reach textState only through the maxLength check, and the placeholder decoration gets that same
 * state. Both the keyboard Done action and the button call onSubmit. A window focus listener
 * refocuses the field each time the window gains focus.
 */
package app.textinput

import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lookup.ui.common.WindowFocusListenerEffect
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import components.Buttons
import app.share.DensityUtils

internal class TextInputPopupScaffold(
    private val onSubmit: (String) -> Unit,
    private val inputText: String,
    private val maxLength: Int?,
    private val textState: MutableState<TextFieldValue>,
    private val showError: Boolean,
    private val errorMessage: String?,
    private val placeholderRes: Int?,
    private val isInputValid: (String) -> Boolean
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // Column with the text field and the optional action button
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Remembered so the listener below keeps the same requester across recompositions;
            // requestFocus only works once the requester is attached through the focusRequester
            // modifier.
            val focusRequester = remember { FocusRequester() }

            val scrollState = rememberScrollState()
            // weight(1f) gives the field all the column height the button leaves free; the padding
            // sits outside the scroll, so it stays fixed while the text scrolls.
            val focusingModifier = Modifier.fillMaxWidth().weight(
                1.0f
            ).padding(
                dimensionResource(2131166060),
                dimensionResource(2131166058)
            ).verticalScroll(
                scrollState
            ).focusRequester(
                focusRequester
            )
            // Reading textState here makes this composable recompose whenever the text changes.
            val value = textState.value

            // Keyed on onSubmit and inputText, so the Done handler is rebuilt only when either of
            // them changes.
            val onDone = remember(onSubmit, inputText) {
                { _: KeyboardActionScope -> onSubmit(inputText) }
            }

            val keyboardActions = KeyboardActions(onDone = onDone)
            val textColor = MaterialTheme.colors.onBackground
            val fontSize = DensityUtils.fontDimensionResource(2131166074)
            val lineHeightBase = DensityUtils.fontDimensionResource(2131166074)
            // The line height is 1.6666666 times the font size, so an 18sp font gives a 30sp line.
            val lineHeight = lineHeightBase * 1.6666666f
            val textStyle = TextStyle(
                color = textColor,
                fontSize = fontSize,
                lineHeight = lineHeight
            )
            val cursorColor = MaterialTheme.colors.onBackground
            val cursorBrush = SolidColor(cursorColor)

            // Keyed on maxLength and textState, so a new limit or a new state object takes effect
            // on the next edit.
            val onValueChange = remember(maxLength, textState) {
                { newValue: TextFieldValue ->
                    // Input beyond maxLength is dropped
                    if (maxLength == null || newValue.text.length <= maxLength) {
                        // With maxLength 5, typing "hello" is stored, but "hello!" is rejected
                        // whole and the field keeps showing "hello"; an overflowing paste is
                        // dropped entirely, not cut short.
                        textState.value = newValue
                    }
                }
            }

            // Receives the same textState the field writes to, along with the placeholder
            // resource.
            val decoration = PlaceholderDecoration(placeholderRes, textState)
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = focusingModifier,
                textStyle = textStyle,
                keyboardActions = keyboardActions,
                singleLine = showError,
                cursorBrush = cursorBrush,
                decorationBox = decoration
            )

            // Remembered without keys, so WindowFocusListenerEffect gets the same listener object
            // on every recomposition; it captures the remembered focusRequester.
            val listener = remember {
                // Focus the text field again once the window regains focus
                ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                    if (hasFocus) {
                        focusRequester.requestFocus()
                    }
                }
            }
            WindowFocusListenerEffect(listener)

            if (errorMessage != null) {
                val errorModifier = Modifier.wrapContentSize().padding(
                    bottom = dimensionResource(2131166060)
                )
                // Checked against the current text on each recomposition, so the value passed to
                // the button follows every edit.
                val isValid = isInputValid(textState.value.text)
                val onClick = remember(onSubmit, inputText) {
                    { onSubmit(inputText) }
                }
                Buttons.labeledButton(errorModifier, errorMessage, isValid, onClick = onClick)
            }
        }
    }
}
