/*
 * Renders one row of a lazy search-results list: the class holds the whole result, the search
 * scope, a click callback and the selected id, and invoking it with an item index draws that
 * index's row. The row text comes from getItemText using the item, the scope and the item's
 * versionTitle. Rows alternate their background, and a click passes the item to onItemClick. A
 * distance icon appears only on the row whose item id equals selectedId, and a divider follows
 * every row.
 */
package app.search.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.material3.HorizontalDivider
import app.domain.result.Result
import app.datastore.SearchScope
import app.search2.SearchResultItemExtended
import app.share.fontDimensionResource
import app.share.spacing as scaledSpaces
import app.share.spacesForCount

class SearchResultsItems(
    private val result: Result<List<SearchResultItemExtended>>,
    private val scope: SearchScope,
    private val onItemClick: (SearchResultItemExtended) -> Unit,
    private val selectedId: Long?,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The cast only works when result is Result.Success, and any other Result throws
        // ClassCastException here. An index outside the list throws IndexOutOfBoundsException.
        val it = (result as Result.Success).value[index]
        val text =
            getItemText(it, scope, it.versionTitle)
        // Even indices (0, 2, 4…) get the primary colour at 10% alpha and odd ones get the plain
        // surface, which gives striped rows.
        val backgroundColor = if (index % 2 == 0)
            MaterialTheme.colors.primary.copy(alpha = .1f)
        else
            MaterialTheme.colors.surface
        Row(
            Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .clickable { onItemClick(it) }
                .padding(horizontal = spacesForCount(3), vertical = scaledSpaces(2.5f)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text,
                Modifier.weight(1f),
                fontSize = fontDimensionResource(2131166074)
            )
            // When selectedId is null, no row shows the icon; otherwise only the row whose item.id
            // matches it does.
            if (selectedId != null && selectedId == it.item.id) {
                distanceIcon(
                    Modifier
                        .padding(start = spacesForCount(2))
                        .size(dimensionResource(2131165276)),
                    it.distance
                )
            }
        }
        // The divider is emitted after the Row, so every row gets one beneath it, the last row
        // included.
        HorizontalDivider()
    }
}
