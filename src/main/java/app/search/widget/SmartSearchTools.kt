/*
 * Shows a horizontally scrolling strip of search-operator keywords. Each SearchOperator, in
 * declaration order, becomes a tappable text that reports its operator to onClick. The strip
 * background is the primary colour, fully opaque in light theme and at half alpha in dark theme.
 * Thin vertical separators in the onPrimary colour sit between neighbouring keywords.
 */
package app.search.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search2.SearchOperator
import app.share.fontDimensionResource
import app.share.spacesForCount

@Composable
fun SmartSearchTools(
    modifier: Modifier = Modifier,
    onClick: (SearchOperator) -> Unit
) {
    LazyRow(
        modifier = modifier
            .background(
                MaterialTheme.colors.primary.copy(
                    alpha = if (isSystemInDarkTheme())
                        .5f else 1f
                )
            )
    ) {
        // Each item is keyed by its enum constant, which is unique and stable, so item identity
        // follows the operator rather than its position; values() builds a new array on each call,
        // but every lookup reads the same declaration order.
        items(SearchOperator.values().size, key = {
            SearchOperator.values()[it]
        }) { index ->
            val operator = SearchOperator.values()[index]
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
            ) {
                Text(
                    text = operator.keyword,
                    modifier = Modifier
                        .clickable { onClick(operator) }
                        .padding(
                            horizontal = spacesForCount(3),
                            vertical = spacesForCount(2),
                        ),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = fontDimensionResource(2131166073)
                )
                // This is true for every index except the last. With five operators, for example,
                // indices 0 to 3 get a separator and index 4 gets none.
                if(SearchOperator.values().lastIndex > index)
                    Spacer(
                        Modifier.width(1.dp).fillMaxHeight().background(MaterialTheme.colors.onPrimary)
                    )
            }
        }
    }
}
