/*
 * Shows a dialog sized by the caller, with a scaffold inside: a titled top bar with a close action
 * above the caller's content. Dismiss requests go to onDismiss, which does nothing by default,
 * while the close action calls onCloseClick.
 */
package app.textinput

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.dialogBackground
import app.share.Dialogs

@Composable
fun CustomPopup(
    title: String,
    onCloseClick: () -> Unit,
    onDismiss: () -> Unit = {},
    size: DpSize = Dialogs.popupSize,
    content: @Composable () -> Unit,
) {
    val currentSize = size
    // With the platform default width turned off, the size modifier below sets the dialog width
    // instead of the platform's own limit.
    val properties = DialogProperties(usePlatformDefaultWidth = false)
    Dialog(
        onDismiss,
        properties,
    ) {
        // The size is applied before the background, so the background fills exactly the requested
        // popup size.
        val modifier = Modifier.size(currentSize.width, currentSize.height).dialogBackground()
        Box(modifier) {
            ScreenScaffold(
                topBar = CustomPopupTitleContent(title, onCloseClick),
                content = CustomPopupScaffoldContent(content),
            )
        }
    }
}
