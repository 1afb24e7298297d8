/*
 * Draws one tappable row that takes the user back up a folder level: an up-arrow icon followed by
 * a single-line label. The caller decides the destination through isRoot and item, and the row
 * holds no state of its own; a tap is only forwarded to onClick. The label is chosen in a fixed
 * order: the root flag first, then whether a folder is given at all, then the folder's name.
 */
package elroRix

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import de.peltetro.lookup.R
import app.model2.MediaEntry.FolderEntry
import app.share.fontDimensionResource
import app.share.spacesForCount

/**
 * The item name is used only when isRoot is false and item is non-null, so a caller passing both a
 * folder and isRoot = true still gets the root text.
 */
@Composable
fun MediaLibraryBackListItem(
    modifier: Modifier = Modifier,
    item: FolderEntry?,
    isRoot: Boolean,
    onClick: () -> Unit
){
    // clickable comes before padding, so the whole row is tappable, including the horizontal
    // inset. The background paints the theme surface color at 10% opacity behind it.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .height(dimensionResource(R.dimen.padding_small))
            .background(MaterialTheme.colors.surface.copy(alpha = 0.1f))
            .padding(
                horizontal = spacesForCount(3)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the label text.
        Icon(
            painter = painterResource(
                R.drawable.outline_arrow_upward_24
            ),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.padding_medium))
        )

        Spacer(modifier = Modifier.width(
            spacesForCount(2)
        ))

        // Example: isRoot = false with item = null gives the "back to base" text, and isRoot =
        // false with a folder named "Photos" formats "Photos" into the back-to string.
        Text(
            text = if(isRoot){
                stringResource(R.string.media_folder_back_to_root)
            }else if(item == null){
                stringResource(R.string.media_folder_back_to_base)
            }else
                stringResource(
                    R.string.media_folder_back_to,
                    item.name
                ),
            color = MaterialTheme.colors.onSurface,
            fontSize = fontDimensionResource(R.dimen.font_size_list_item),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The text has no weight, so it is measured first and ellipsizes at one line; this
        // weighted spacer then fills whatever width is left.
        Spacer(modifier = Modifier.weight(1f))


    }
}
