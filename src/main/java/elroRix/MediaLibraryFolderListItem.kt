/*
 * Draws one folder row: a folder icon, a two-line column with the folder's name and its child
 * count, an optional "new" badge, and a trailing action button. A tap on the row body goes to
 * onClick, and the trailing button forwards its own tap to onInfoClick. The row holds no state and
 * reads everything from the FolderEntry it is given.
 */
package elroRix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import de.peltetro.lookup.R
import app.model2.MediaEntry.FolderEntry
import app.share.fontDimensionResource
import app.share.spacesForCount
import lookup.ui.common.RoundedTextLabel
import lookup.ui.common.actionButton as infoButtonWithDropDown

@Composable
fun MediaLibraryFolderListItem(
    modifier: Modifier = Modifier,
    item: FolderEntry,
    onClick: () -> Unit,
    onInfoClick: () -> Unit,
){
    // clickable is applied before padding, so the insets are tappable too. The start inset is
    // three spacing units and the end inset one.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                end = spacesForCount(1),
                start = spacesForCount(3)
            )
            .height(dimensionResource(R.dimen.padding_small)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An unspecified tint draws the folder drawable in its own colors rather than the text
        // color.
        Icon(
            painter = painterResource(
                R.drawable.outline_folder_24
            ),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.padding_medium)),
            tint = Color.Unspecified
        )

        Spacer(modifier = Modifier.width(
            spacesForCount(2)
        ))

        // The weighted column takes only the width left after the icon, the badge and the action
        // button, so both lines ellipsize instead of squeezing those items.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = item.name,
                color = MaterialTheme.colors.onSurface,
                fontSize = fontDimensionResource(R.dimen.font_size_list_item_bold),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The count is the size of item.children, formatted into the string resource. For
            // example, a folder with three entries formats 3, and an empty folder formats 0. The
            // text is drawn at half the opacity of the name.
            Text(
                text = stringResource(R.string.media_folder_item_child_cnt,
                    item.children.size),
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = 0.5f),
                fontSize = fontDimensionResource(R.dimen.font_size_list_item_sub),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Unlike the file row, no spacer comes before this badge, so it sits directly against the
        // text column. It reuses the file row's "new" label text and colors.
        if(item.teaserExists)
            RoundedTextLabel(
                text = stringResource(R.string.media_cat_item_new_label_text),
                color1 = colorResource(R.color.green),
                color2 = colorResource(R.color.green),
                color3 = colorResource(R.color.dark_blue)
            )

        // The action button is imported under the alias infoButtonWithDropDown, and its tap is
        // handed to onInfoClick rather than to the row's onClick.
        infoButtonWithDropDown(
            iconRes = R.drawable.outline_queue_play_next_24,
            onClick = onInfoClick
        )
    }
}
