/*
 * Shows image annotations as a horizontal strip inside an attachment section. The list size goes
 * to the section header as a file count, and the list itself becomes a LazyRow of cards. Each card
 * loads its file through getFileUri and shows its update time. A click reports the card through
 * onItemClick. When selectable, a long press opens a delete menu that reports through
 * onDeleteClick. The row jumps back to its start whenever the image count changes.
 */
package ui.attachments.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import annotations.widget.DateTimeWidget
import app.model2.Annotation2
import app.share.DensityUtils
import app.share.getFileUri
import coil.compose.AsyncImage
import lookup.ui.common.DeleteDropdown
import app.widget.coloredShadow as drawAdvancedBackgroundWithDefaults

/**
 * The opt-in is needed for combinedClickable. The row is composed only when items is non-empty,
 * but AttachmentSection is always called with the count and add action.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun ImagesSection(
    modifier: Modifier = Modifier,
    items: List<Annotation2>,

    selectable: Boolean,
    onAddClick: () -> Unit,
    onItemClick: (Annotation2) -> Unit,
    onDeleteClick: (Annotation2) -> Unit,
) {
    // Read here during composition, because getFileUri needs a context inside the item lambdas,
    // which are not composable scopes for CompositionLocals.
    val contentContext = LocalContext.current
    val sectionTitle = stringResource(R.string.images)

    // The whole strip is handed over as LazyRowContent; this function draws no header of its own.
    AttachmentSection(
        modifier = modifier,
        title = sectionTitle,
        onAddClick = onAddClick,
        fileCount = items.size,
        selectable = selectable,
        LazyRowContent = {
            if (items.isNotEmpty()) {
                val listState = rememberLazyListState()
                // Starts at the current size, so the first composition does not scroll. If items
                // becomes empty, this state leaves composition, so a later non-empty list starts
                // fresh without scrolling.
                var previousSize by remember { mutableIntStateOf(items.size) }

                // Scroll back to the first image whenever the number of images changes
                LaunchedEffect(items.size) {
                    // The effect restarts on each size change. For example, going from 3 to 4
                    // images gives 4 != 3, so the row scrolls to item 0.
                    if (items.size != previousSize) {
                        listState.animateScrollToItem(0)
                    }
                    previousSize = items.size
                }

                LazyRow(
                    state = listState,
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.space4)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space8))
                ) {
                    // Every element must be an Annotation2.Image, or the cast in the key throws.
                    // The uuids must also be unique, because LazyRow rejects duplicate keys.
                    items(
                        count = items.size,
                        key = { i -> (items[i] as Annotation2.Image).uuid }
                    ) { index ->

                        if (index == 0)
                            // The leading gap is drawn inside item 0 rather than as its own item,
                            // so indices still match positions in items.
                            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space12)))

                        val item = items[index] as Annotation2.Image
                        // Kept per item, scoped by the uuid key, so an open menu stays with its
                        // image when the list reorders.
                        var isPopupMenuEnabled by remember { mutableStateOf(false) }

                        Box(contentAlignment = Alignment.TopStart) {
                            // Passing null for onLongClick disables long press when not
                            // selectable. A normal click reports the original list element.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .drawAdvancedBackgroundWithDefaults(
                                        MaterialTheme.colorScheme.background,
                                        MaterialTheme.colorScheme.primary,
                                        0.25f,
                                        dimensionResource(R.dimen.corner_radius)
                                    )
                                    .width(dimensionResource(R.dimen.space100))
                                    .aspectRatio(1.42f)
                                    .clip(RoundedCornerShape(dimensionResource(R.dimen.space6)))
                                    .combinedClickable(onLongClick = if (selectable) {
                                        { isPopupMenuEnabled = true }
                                    } else null) { onItemClick(items[index]) }
                            ) {
                                // The weight gives the image the width left over after the date
                                // widget. Crop fills that space at the card's 1.42 aspect ratio.
                                AsyncImage(
                                    model = getFileUri(
                                        file = item,
                                        contentContext = contentContext
                                    ), contentDescription = null,
                                    modifier = Modifier.weight(1f),
                                    contentScale = ContentScale.Crop
                                )

                                DateTimeWidget(
                                    modifier = Modifier
                                        .padding(vertical = DensityUtils.scaledSpaces(.75f)),
                                    time = item.updateTimestamp
                                )
                            }

                            // Dismissal clears the flag. The delete action itself only forwards
                            // the item and does not clear the flag here.
                            DeleteDropdown(
                                expanded = isPopupMenuEnabled, onDelete = {
                                    onDeleteClick(items[index])
                                }, onDismiss = {
                                    isPopupMenuEnabled = false
                                })
                        }

                        // The trailing gap belongs to the last item. With a single image, index 0
                        // gets both the leading and the trailing spacer.
                        if (index == items.size - 1)
                            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space12)))
                    }
                }
            }
        }
    )
}
