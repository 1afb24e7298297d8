/*
 * Wraps the Material text fields with the app's single-line defaults. AppTextField does the work:
 * it adds an optional focus requester and trailing icon, and handles the keyboard action key. A
 * focus direction turns that key into Next, which moves focus. Done runs onDone, or else clears
 * focus. TextFieldWithAction and FormTextField only rename parameters and forward to AppTextField,
 * while the search field and the CharSequence text stand on their own.
 */
package ui.common.text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import de.peltetro.lookup.R

/**
 * Autocorrect off and Done on the action key; AppTextField swaps in Next whenever a focus
 * direction is given.
 */
val defaultKeyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Done)

@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = defaultKeyboardOptions,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    focusRequester: FocusRequester? = null,
    focusManager: FocusManager? = null,
    focusDirection: FocusDirection? = null,
    @DrawableRes trailingIconRes: Int? = null,
    onTrailingIconClick: () -> Unit = {},
    onDone: (() -> Unit)? = null,
) {
    // An explicitly passed focusManager is used instead of the composition's LocalFocusManager.
    val focus = focusManager ?: LocalFocusManager.current
    // With focusDirection set, imeAction becomes Next whatever keyboardOptions said, and onNext
    // moves focus that way; for example, Down shows Next and moves focus to the field below.
    // onDone?.invoke() yields Unit when onDone is given, so clearFocus runs only when onDone is
    // null.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier,
        enabled = enabled,
        label = label?.let { { Text(it) } },
        trailingIcon = trailingIconRes?.let {
            { IconButton(onClick = onTrailingIconClick) { Icon(painterResource(it), contentDescription = null) } }
        },
        visualTransformation = visualTransformation,
        keyboardOptions = if (focusDirection != null) keyboardOptions.copy(imeAction = ImeAction.Next) else keyboardOptions,
        keyboardActions = KeyboardActions(
            onNext = { focusDirection?.let { focus.moveFocus(it) } },
            onDone = { onDone?.invoke() ?: focus.clearFocus() },
        ),
        singleLine = true,
    )
}

/**
 * The same field as AppTextField without focus requester, trailing icon or disabling; the
 * positional arguments fill value, onValueChange, modifier and label.
 */
@Composable
fun TextFieldWithAction(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    keyboardOptions: KeyboardOptions = defaultKeyboardOptions,
    focusDirection: FocusDirection? = null,
    onDone: (() -> Unit)? = null,
) = AppTextField(
    value, onValueChange, modifier, label,
    keyboardOptions = keyboardOptions, focusDirection = focusDirection, onDone = onDone,
)

/**
 * Form variant: nextFocusDirection chains fields with Next, and onActivateClick runs on Done
 * instead of clearing focus.
 */
@Composable
fun FormTextField(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    keyboardOptions: KeyboardOptions = defaultKeyboardOptions,
    nextFocusDirection: FocusDirection? = null,
    onActivateClick: () -> Unit,
) = AppTextField(
    text, onTextChanged, modifier, label,
    keyboardOptions = keyboardOptions, focusDirection = nextFocusDirection, onDone = onActivateClick,
)

/**
 * A filled search field with a leading search icon and the Search action key; the clear icon
 * appears only while value is non-empty, and onClosed by default empties the text through
 * onValueChange.
 */
@Composable
fun SearchTextFieldWithText(
    modifier: Modifier,
    hint: String,
    value: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit = {},
    onClosed: () -> Unit = { onValueChange("") },
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(hint) },
        leadingIcon = { Icon(painterResource(R.drawable.ic_search), contentDescription = null) },
        trailingIcon = if (value.isEmpty()) null else {
            { IconButton(onClick = onClosed) { Icon(painterResource(R.drawable.baseline_clear_24), contentDescription = null) } }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        singleLine = true,
    )
}

@Composable
fun CharSequenceText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // An AnnotatedString keeps its styles; any other CharSequence, such as an Android Spanned, is
    // flattened with toString, so its spans are dropped.
    val annotated = text as? AnnotatedString ?: AnnotatedString(text.toString())
    Text(annotated, modifier, color, fontSize, fontWeight = fontWeight, overflow = overflow, maxLines = maxLines)
}
