/*
 * Builds a one-item delete menu on the shared Dropdown container, and the row composable used for
 * menu entries. DeleteDropdown passes expansion, dismissal and offset through to Dropdown and puts
 * a single DropdownItem inside it. The item's click runs the delete callback and then dismisses
 * the menu. DropdownItem draws a clickable, full-width row of text with an optional trailing icon,
 * under a ripple configuration taken from palette.
 */
package lookup.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.material.LocalRippleConfiguration
import de.peltetro.lookup.R
import app.share.DensityUtils
import app.share.palette

@Composable
fun DeleteDropdown(
    expanded: Boolean,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    text: String = stringResource(R.string.delete),
    icon: Painter = painterResource(R.drawable.ic_delete),
    onDismiss: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // The menu background is onBackground while the item's text and icon default to background, so
    // the item appears in inverted colours.
    Dropdown(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(MaterialTheme.colors.onBackground),
        offset = offset,
    ) {
        // Keyed on both callbacks, so the combined lambda is rebuilt only when either one changes;
        // delete always runs before dismissal.
        val onClick = remember(onDeleteClick, onDismiss) {
            {
                onDeleteClick()
                onDismiss()
            }
        }
        DropdownItem(
            text = text,
            icon = icon,
            onClick = onClick,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropdownItem(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = null,
    color: Color = MaterialTheme.colors.background,
    onClick: () -> Unit,
) {
    val palette = palette(MaterialTheme.colors.background)
    // palette's result for the background colour becomes the ripple configuration for the
    // clickable row below.
    CompositionLocalProvider(
        LocalRippleConfiguration provides palette,
    ) {
        // Because clickable comes before padding, the padded area also responds to taps; heightIn
        // only caps the height and sets no minimum.
        Row(
            modifier = modifier
                .heightIn(max = dimensionResource(R.dimen.dropdown_item_height))
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(
                    horizontal = DensityUtils.spacesForCount(2),
                    vertical = DensityUtils.spacesForCount(1),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width the icon leaves, which pushes the icon to
            // the trailing end.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = color,
                fontSize = DensityUtils.fontDimensionResource(R.dimen.dropdown_item_text),
            )
            if (icon != null) {
                // The icon is tinted with the theme background regardless of the color parameter,
                // and it has no content description.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.dropdown_item_icon_size)),
                    tint = MaterialTheme.colors.background,
                )
            }
        }
    }
}
