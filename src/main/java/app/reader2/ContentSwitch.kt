/*
 * Draws the reader tabs as a row of icon buttons through MultipleSwitch. The switch works with
 * integer positions, so this code maps between positions in displayedItems and ReaderTab values in
 * both directions.
 */
package app.reader2

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import androidx.compose.material.Icon

import androidx.compose.runtime.Composable

import lookup.ui.common.MultipleSwitch

@Composable
fun ContentSwitch(
    displayedItems: List<ReaderTab>,
    selectedItem: ReaderTab,
    onItemClick: (value: ReaderTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each item is 1.3 times as wide as it is tall.
    val itemModifier = Modifier.aspectRatio(1.3f)
    // indexOf returns -1 when selectedItem is not in displayedItems, so the caller must pass a tab
    // from that list. Clicks turn the index back into a tab through the same list.
    MultipleSwitch(
        modifier = modifier,
        itemModifier = itemModifier,
        itemCount = displayedItems.size,
        selectedItem = displayedItems.indexOf(selectedItem),
        onItemClick = { onItemClick(displayedItems[it]) },
        content = {
            val iconId =
                when (displayedItems[it]) {
                    // The when has no else branch, so each new ReaderTab value needs its own icon
                    // here or this will not compile.
                    ReaderTab.TOC -> R.drawable.ic_table_of_contents_small
                    ReaderTab.Overview -> R.drawable.ic_layout
                    ReaderTab.Media -> R.drawable.ic_media_small
                    ReaderTab.Annotations -> R.drawable.ic_annotations_small
                    ReaderTab.Bookmarks -> R.drawable.ic_add_bookmark_small
                }

            Icon(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier.padding(dimensionResource(id = R.dimen.default_text))
            )
        }
    )
}
