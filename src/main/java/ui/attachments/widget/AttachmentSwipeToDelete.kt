package ui.attachments.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [lookup.ui.common.SwipeToDelete] as the attachment sections call it: the row of [checked] is swiped open
 * while [base] and only when [key] (the section is editable); [withBorder] hears the row open or close, [onToggle]
 * deletes it.
 */
@Composable
fun SwipeToDelete(
    checked: String,
    key: Boolean,
    base: Boolean,
    withBorder: (Boolean) -> Unit,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = lookup.ui.common.SwipeToDelete(
    key = checked,
    isRevealed = base,
    enabled = key,
    onToggle = withBorder,
    onDelete = onToggle,
    modifier = modifier,
    content = content,
)

/** [lookup.ui.common.SwipeToDelete] as the web-link section calls it. */
@Composable
fun SwipeToDelete(
    model: Any,
    isEditable: Boolean,
    isExpanded: Boolean,
    onExpanded: (Boolean) -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = lookup.ui.common.SwipeToDelete(
    key = model,
    isRevealed = isExpanded,
    enabled = isEditable,
    onToggle = onExpanded,
    onDelete = onDeleteClick,
    modifier = modifier,
    content = content,
)
