package app.ui.library

import androidx.compose.foundation.border
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.card.LibraryCardWidget
import library.card.LibraryItemStyle
import ui.library.LibraryItem

/**
 * A library item's card without actions, e.g. in a category's list: the clicks are the [modifier]'s;
 * while [isCoverLoading] the cover shows that it loads; a selected card (in selection mode) is outlined.
 */
@Composable
fun LibraryCard(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem,
    isCoverLoading: Boolean,
    isSelectionMode: Boolean,
    isSelected: Boolean,
) = LibraryCardWidget(
    modifier = if (isSelectionMode && isSelected) modifier.border(2.dp, MaterialTheme.colors.primary) else modifier,
    libraryItem = libraryItem,
    selected = isCoverLoading,
    style = LibraryItemStyle.LIST,
    clickable = false,
    showActions = false,
)
