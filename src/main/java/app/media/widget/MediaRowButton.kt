package app.media.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.details.widget.RowButton

/** A button row of the media file page: its icon (or [contentSlot] in its place) and its text. */
@Composable
fun MediaRowButton(
    @DrawableRes icon: Int,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentSlot: (@Composable () -> Unit)? = null,
) {
    RowButton(modifier = modifier, icon = icon, iconUi = contentSlot, textStr = text, action = onClick)
}
