/*
 * Renders library items as a vertically scrolling grid of cards with a fixed column count. The
 * count starts from a context-based value and is recalculated from the grid's measured width after
 * each layout; any change recomposes the grid with the new count. Scroll position is reduced to a
 * single flag that is passed to the caller. Each card is bound to its own item, so every caller
 * callback receives that item.
 */
package app.library.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import app.share.getScreenColumns
import app.share.roundedRatio
import app.share.spacesForCount
import library.card.LibraryCard
import library.card.LibraryItemStyle
import ui.library.LibraryItem

/**
 * Grid layout for displaying library items.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryGridLayout(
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
    val context = LocalContext.current
    val lazyGridState = rememberLazyGridState()
    // Held in remember so width-driven updates survive recomposition; getScreenColumns only
    // supplies the starting value.
    var columns by remember { mutableIntStateOf(getScreenColumns(context)) }

    // True once the grid has scrolled away from its very top
    val isScrolledGrid by remember {
        // derivedStateOf lets readers recompose only when the flag flips, not on every scrolled
        // pixel; for example, index 0 with offset 0 gives false, and index 0 with offset 12 gives
        // true.
        derivedStateOf {
            lazyGridState.firstVisibleItemIndex > 0 || lazyGridState.firstVisibleItemScrollOffset > 0
        }
    }
    // Invoked during composition, so the caller receives the current value on every recomposition,
    // not just when it changes.
    hasScrollOffset(isScrolledGrid)

    LazyVerticalGrid(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                val columnSize = roundedRatio(coordinates.size.width)
                // The state is written only when the computed count differs, so the grid is
                // recomposed with new GridCells only then.
                if (columnSize != columns) {
                    // This runs after layout, so the first frame can still use the starting count
                    // before switching.
                    columns = columnSize
                }
            },
        columns = GridCells.Fixed(columns),
        state = lazyGridState,
        contentPadding = PaddingValues(bottom = spacesForCount(4)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.list_item_vertical_padding)
        ),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.list_item_horizontal_padding)
        ),
    ) {
        // Keying by displayId keeps item identity and placement animations stable across list
        // changes; keys must be unique within the list.
        items(
            count = libraryItems.size,
            key = { index -> libraryItems[index].displayId },
        ) { index ->
            val libraryItem = libraryItems[index]
            // Each wrapper lambda captures this index's item.
            LibraryCard(
                modifier = Modifier.animateItemPlacement(),
                item = libraryItem,
                isCoverLoading = isCoverLoading(libraryItem),
                onVersionsClick = { onVersionsClick(libraryItem) },
                onDownloadClick = { onDownloadClick(libraryItem) },
                onCartClick = { onCartClick(libraryItem) },
                onPrintClick = { onPrintClick(libraryItem) },
                onFavoriteClick = { onFavoriteClick(libraryItem) },
                onDeleteClick = { onDeleteClick(libraryItem) },
                onCoverClick = { onCoverClick(libraryItem) },
                onClick = { onClick(libraryItem) },
                style = LibraryItemStyle.GRID,
            )
        }
    }
}
