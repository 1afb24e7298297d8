package app.reader.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The PDF page's dialogs and labels under the parameter names the page composable (PDFPage) calls them by.

/** Tells a reader who is not logged in that annotations stay on this device; [onConfirm]: don't show again. */
@Composable
fun AnnotationCreationAlertForUnauthorizedUser(onConfirm: () -> Unit, onDismiss: () -> Unit) =
    reader.widget.AnnotationCreationAlertForUnauthorizedUser(
        onDontShowAgainClick = onConfirm,
        onCloseOrDismissClick = onDismiss,
    )

/** A message (an error's text) with an OK button. */
@Composable
fun AppMessageDialog(message: String, onDismiss: () -> Unit) =
    app.ui.dialog.AppMessageDialog(message = message, onDismiss = onDismiss)

/** A rounded label: [content] in [text] colour on [background] within [border]. */
@Composable
fun RoundedTextLabel(content: String, background: Color, border: Color, text: Color) =
    lookup.ui.common.RoundedTextLabel(label = content, backgroundColor = background, borderColor = border, textColor = text)
