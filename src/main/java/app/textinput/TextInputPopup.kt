/*
 * Shows a fixed-size modal dialog with a top bar of icon buttons above an input body. The typed
 * text lives in one saveable TextFieldValue state. The top bar reads that state to enable its
 * start icon, and both icons pass the trimmed text to their callbacks. The body is built by
 * TextInputPopupScaffold, which receives the same state so that its edits reach the buttons.
 */
package app.textinput

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.share.Dialogs
import androidx.compose.ui.graphics.Color
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBarComponents
import lookup.ui.common.dialogBackground

/**
 * By default, onValidation and availableChars both accept only non-blank text; isValid and
 * availableChars go only to the body scaffold.
 */
@Composable
fun TextInputPopup(
    titleRes: Int,
    navIconRes: Int? = null,
    actionIconRes: Int? = null,
    isValid: Boolean = false,
    popupSize: DpSize = Dialogs.popupSize,
    startIconRes: Int? = 2131230993,
    endIconRes: Int = 2131230997,
    onValidation: (String) -> Boolean = { input -> input.isNotBlank() },
    label: String? = null,
    availableChars: (String) -> Boolean = { input -> input.isNotBlank() },
    initialInput: String = "",
    onStartButtonClick: (String) -> Unit,
    onEndButtonClick: (String) -> Unit,
    onInputChange: (String) -> Unit = {},
) {
    // TextFieldValue.Saver keeps both text and selection across recreation; initialInput is read
    // only when no saved value exists.
    val input = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        // The collapsed range puts the cursor after the initial text, e.g. "abc" gives cursor
        // position 3.
        mutableStateOf(TextFieldValue(initialInput, TextRange(initialInput.length)))
    }
    // Both buttons receive the trimmed input
    val editText = input.value.text.trim()
    // An empty dismiss handler means outside taps and back requests do not close the dialog, so
    // the caller must remove it from its callbacks.
    Dialog(onDismissRequest = { }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            Modifier
                .size(popupSize.width, popupSize.height)
                .dialogBackground()
        ) {
            // The scaffold gets the same input state, so typing there recomposes this function and
            // refreshes editText.
            ScreenScaffold(
                topBar = {
                    TopAppBarComponents.TopBar(
                        title = stringResource(titleRes),
                        trailingIcons = listOf<@Composable () -> Unit>({
                            // The start icon lives in the trailing slot; with the default check, "
                            // " disables it.
                            if (startIconRes != null) {
                                TopAppBarComponents.TopBarIcon(
                                    iconRes = startIconRes,
                                    isEnabled = onValidation(input.value.text),
                                    onClick = {
                                        onStartButtonClick(editText) }
                                )
                            }
                        }),
                        leadingIcons = listOf<@Composable () -> Unit>({
                            // The end icon always shows, in the leading slot, and is never
                            // disabled.
                            TopAppBarComponents.TopBarIcon(
                                iconRes = endIconRes,
                                onClick = {
                                    onEndButtonClick(editText) }
                            )
                        }),
                        colors = Color.Transparent
                    )
                },
                content = TextInputPopupScaffold(
                    onInputChange,
                    editText,
                    actionIconRes,
                    input,
                    isValid,
                    label,
                    navIconRes,
                    availableChars
                )
            )
        }
    }
}
