/*
 * Shows the given library items as a lazily built vertical list of cards in list style, and
 * reports to the caller whether the list has scrolled away from its top. Each card's taps are
 * passed to the matching callback together with the card's item, so callers never deal with
 * indices.
 */
package app.library.widget

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import library.card.LibraryCard
import library.card.LibraryItemStyle
import ui.library.LibraryItem
import app.share.spacing as bottomContentPadding

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryListLayout(
    modifier: Modifier = Modifier,
    libraryItems: List<LibraryItem>,
    isCoverLoading: (LibraryItem) -> Boolean,
    onVersionsClick: (LibraryItem) -> Unit,
    onDownloadClick: (LibraryItem) -> Unit,
    onCartClick: (LibraryItem) -> Unit,
    onPrintClick: (LibraryItem) -> Unit,
    onFavoriteClick: (LibraryItem) -> Unit,
    onDeleteClick: (LibraryItem) -> Unit,
    onCoverClick: (LibraryItem) -> Unit,
    onClick: (LibraryItem) -> Unit,
    hasScrollOffset: (Boolean) -> Unit,
) {
    // The state is remembered across recompositions, so the scroll position survives when
    // libraryItems changes.
    val listState = rememberLazyListState()
    // True once the list has moved away from its very top.
    val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 10 } }
    // This is called on every recomposition with the current flag, not only when it flips.
    // derivedStateOf limits recompositions caused by scrolling to the moments the flag changes: at
    // index 0, an offset of 8 stays false and 11 turns it true.
    hasScrollOffset(isScrolled)
    // There is no top or side padding. Bottom padding and the gap between cards come from shared
    // spacing values.
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(
            start = 0.dp, end = 0.dp,
            top = 0.dp, bottom = bottomContentPadding(2),
        ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166055)),
        modifier = modifier,
    ) {
        // Items are keyed by displayId, so every displayId must be unique in libraryItems, or
        // Compose throws. Stable keys also let animateItemPlacement animate cards that move when
        // the list changes.
        items(count = libraryItems.size, key = { index -> libraryItems[index].displayId }) { index ->
            val item = libraryItems[index]

            // isCoverLoading is evaluated while composing each card. Each lambda captures this
            // item.
            LibraryCard(
                item = item,
                isCoverLoading = isCoverLoading(item),
                onClick = { onClick(item) },
                onCoverClick = { onCoverClick(item) },
                onVersionsClick = { onVersionsClick(item) },
                onDownloadClick = { onDownloadClick(item) },
                onCartClick = { onCartClick(item) },
                onPrintClick = { onPrintClick(item) },
                onFavoriteClick = { onFavoriteClick(item) },
                onDeleteClick = { onDeleteClick(item) },
                itemStyle = LibraryItemStyle.LIST,
                modifier = Modifier.animateItemPlacement(),
            )
        }
    }
}
