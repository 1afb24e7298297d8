/*
 * Adds an installations block to a lazy list. A loading flag shows only a spinner row. An empty
 * list with the empty-state flag shows only a hint. Otherwise a titled header sits between
 * dividers. Each installation then becomes a swipe-to-delete row with a divider below it. Which
 * row is swiped open is not kept here: it comes in as `selected` and is reported back through
 * `onRevealed`, so the caller owns that state.
 */
package lookup.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import lookup.ui.common.CommonDivider as AppDivider
import app.model2.Installation
import app.share.AppColors
import app.theme.AppTheme
import app.share.fontSizeResource
import app.share.spacing
import de.peltetro.lookup.R

fun LazyListScope.installationsSection(
    isLoading: Boolean,
    titleRes: Int,
    installations: List<Installation>,
    selected: Installation?,
    showEmptyState: Boolean,
    onRevealed: (Installation?) -> Unit,
    onDeleteClick: (Installation) -> Unit,
) {
    when {
        isLoading -> {
            item { LoadingIndicator() }
            // No installation rows are listed while loading.
            return
        }
        // With an empty list and the flag off, the header is still shown with no rows under it.
        showEmptyState && installations.isEmpty() -> item { EmptyHint() }
        else -> item {
            AppDivider()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = dimensionResource(id = R.dimen.size7))
                    .background(AppColors.headerBackground)
                    .padding(
                        horizontal = spacing(3),
                        vertical = spacing(2),
                    ),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = stringResource(id = titleRes),
                    fontSize = fontSizeResource(R.dimen.font5),
                    textAlign = TextAlign.Start,
                )
            }
            AppDivider()
        }
    }
    // Rows are keyed by installationId, so ids must be unique within the list, since the lazy list
    // rejects duplicate keys.
    items(
        installations.size,
        key = { index -> installations[index].installationId },
        contentType = { null },
    ) { index ->
        val installation = installations[index]
        SwipeToDelete(
            key = installation.installationId,
            isRevealed = selected == installation,
            enabled = !installation.isSame,
            onToggle = { revealed ->
                when {
                    revealed -> onRevealed(installation)
                    // Closing clears the selection only if this row is the selected one. A row
                    // that closes after another row was revealed therefore leaves that newer
                    // selection in place.
                    selected == installation -> onRevealed(null)
                }
            },
            onDelete = { onDeleteClick(installation) },
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = dimensionResource(id = R.dimen.size7))
                    .padding(
                        horizontal = spacing(3),
                        vertical = spacing(2),
                    ),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = installation.summary,
                    color = when (installation.isSame) {
                        true -> AppTheme.colors.accent
                        else -> AppTheme.colors.text
                    },
                    fontSize = fontSizeResource(R.dimen.font5),
                    fontWeight = when (installation.isSame) {
                        true -> FontWeight.Bold
                        else -> FontWeight.Normal
                    },
                )
            }
        }
        // A divider follows every row, including the last one.
        AppDivider()
    }
}
