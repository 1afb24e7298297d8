/*
 * Shows the recent-search list: a title, a divider, then one swipe-to-delete row per history item
 * in a lazy column. Tapping a row's text reports the item through onItemClick, and a confirmed
 * swipe reports it through onItemDelete. The list never removes anything itself, so the parent
 * must drop the item from items. At most one row is marked selected at a time, tracked in local
 * state that the rows update through onSelect.
 */
package app.search.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.HorizontalDivider
import app.model2.SearchHistoryItem
import app.share.fontDimensionResource as dimenSp
import app.share.spacing as scaledSpacing
import app.share.spacesForCount as spacingUnits
import app.search.widget.HistorySwipeToDelete as SwipeToDelete
import de.peltetro.lookup.R

@Composable
fun SearchHistoryList(
    modifier: Modifier = Modifier,
    items: List<SearchHistoryItem>,
    onItemClick: (SearchHistoryItem) -> Unit,
    onItemDelete: (SearchHistoryItem) -> Unit,
) {
    // Holds the one selected item or null. It is remembered without items as a key, so after a
    // delete it may point at an item no longer shown, and it then simply matches no row.
    var selectedItem by remember { mutableStateOf<SearchHistoryItem?>(null) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.recentSearchTitle),
            modifier = Modifier.padding(horizontal = spacingUnits(3)),
            fontSize = dimenSp(R.dimen.regular),
        )
        Spacer(modifier = Modifier.height(scaledSpacing(1.5f)))
        HorizontalDivider()
        // Rows are keyed by item id, so ids must be unique within items, since LazyColumn rejects
        // duplicate keys; keys also let each row keep its swipe state when other rows are removed.
        LazyColumn {
            // Even indices get primary at 10% alpha and odd ones get secondary, so rows 0 and 2
            // are tinted and row 1 is not. Because clickable comes before padding, the whole
            // padded area responds to taps.
            items(
                count = items.size,
                key = { index -> items[index].id },
            ) { index ->
                SwipeToDelete(
                    isSelected = items[index] == selectedItem,
                    onSelect = { selected ->
                        if (selected) {
                            selectedItem = items[index]
                        } else if (selectedItem == items[index]) {
                            // A deselect clears the state only when this row is the current
                            // selection, so a false from one row cannot wipe another row's
                            // selection.
                            selectedItem = null
                        }
                    },
                    onConfirmSwipe = {
                        onItemDelete(items[index])
                    },
                    content = {
                        Text(
                            text = items[index].query,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(if (index % 2 == 0) MaterialTheme.colorScheme.primary.copy(alpha = 0.1f) else MaterialTheme.colorScheme.secondary)
                                .clickable { onItemClick(items[index]) }
                                .padding(horizontal = spacingUnits(3), vertical = scaledSpacing(2.5f)),
                            fontSize = dimenSp(R.dimen.small),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                )
                HorizontalDivider()
            }
        }
    }
}
