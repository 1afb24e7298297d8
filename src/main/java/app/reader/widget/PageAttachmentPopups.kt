package app.reader.widget

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

// The annotation attachment popups under the parameter names the page composable (PDFPage) calls them by.

/** Asks for a note's text. */
@Composable
fun TextAttachmentPopup(onConfirm: (String) -> Unit, onDismiss: () -> Unit) =
    reader.widget.TextAttachmentPopup(onConfirmClick = onConfirm, onCancelClick = onDismiss)

/** Asks for a web link, under the title [titleResId]. */
@Composable
fun WeblinkAttachmentPopup(@StringRes titleResId: Int, onConfirm: (String) -> Unit, onDismiss: () -> Unit) =
    reader.widget.WeblinkAttachmentPopup(titleResId, onConfirmClick = onConfirm, onCancelClick = onDismiss)
