package reader.bookmarks.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A row that slides aside to show a delete button; [revealed] says whether it is slid aside now. */
@Composable
internal fun SwipeToDelete(
    modifier: Modifier = Modifier,
    revealed: Boolean,
    onRevealed: (Boolean) -> Unit,
    onDeleteClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    lookup.ui.common.SwipeToDelete(
        key = Unit,
        isRevealed = revealed,
        enabled = true,
        onToggle = onRevealed,
        onDelete = onDeleteClick,
        modifier = modifier,
        content = content,
    )
}
