package reader.widget

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.share.Dialogs
import app.textinput.TextInputPopup

/** The text colour of a popup's input. */
@Composable
internal fun Dialogs.Companion.textColor(): Color = MaterialTheme.colors.onSurface

/** A text input popup titled [titleResId] holding [initialText]; [onConfirm] gets the text, [onDismiss] the discarded text. */
@Composable
internal fun showTextInputPopup(
    titleResId: Int,
    textColor: Color,
    initialText: String,
    onConfirm: (String) -> Unit,
    onDismiss: (String) -> Unit,
) {
    app.textinput.TextInputPopup(
        titleRes = titleResId,
        initialInput = initialText,
        onStartButtonClick = onConfirm,
        onEndButtonClick = onDismiss,
    )
}

/** A text input popup titled [titleRes] holding [initialText]; [onSave] gets the text, [onCancel] the discarded text. */
@Composable
internal fun showTextInputPopup(
    titleRes: Int,
    initialText: String,
    onSave: (String) -> Unit,
    onCancel: (String) -> Unit,
) {
    app.textinput.TextInputPopup(
        titleRes = titleRes,
        initialInput = initialText,
        onStartButtonClick = onSave,
        onEndButtonClick = onCancel,
    )
}

/** A text input popup titled [titleRes] holding [text]; [onConfirmClick] gets the text, [onCancelClick] the discarded text. */
@Composable
internal fun TextInputPopup(
    titleRes: Int,
    text: String,
    onConfirmClick: (String) -> Unit,
    onCancelClick: (String) -> Unit,
) {
    app.textinput.TextInputPopup(
        titleRes = titleRes,
        initialInput = text,
        onStartButtonClick = onConfirmClick,
        onEndButtonClick = onCancelClick,
    )
}

/** The popup for a web link attachment, titled [headerTextResId]; [onSave] gets the link, [onCancel] closes it. */
@Composable
fun WeblinkAttachmentPopup(
    headerTextResId: Int,
    onSave: (String) -> Unit,
    onCancel: () -> Unit,
) = WeblinkAttachmentPopup(
    titleResId = headerTextResId,
    onConfirmClick = onSave,
    onCancelClick = onCancel,
)
