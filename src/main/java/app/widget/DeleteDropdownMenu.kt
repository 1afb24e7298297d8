package app.widget

import androidx.compose.runtime.Composable
import lookup.ui.common.DeleteDropdown

/** The long-press menu of an attachment: one "Delete" entry. */
@Composable
fun DeleteDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onDeleteClick: () -> Unit,
) = DeleteDropdown(expanded = expanded, onDismiss = onDismissRequest, onDeleteClick = onDeleteClick)
