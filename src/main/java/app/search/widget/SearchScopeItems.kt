/*
 * Draws the rows of the search scope picker: a header row that opens and closes the list, and one
 * row per scope with a radio button. Neither composable keeps state of its own. The caller holds
 * expanded, selected and enabled, and gets taps back through the callbacks. A disabled item is
 * drawn at half opacity, and neither its row nor its radio button reacts to taps.
 */
package app.search.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.share.spacing
import de.peltetro.lookup.R

/** The scope picker's header: its title, the chosen scope below, a chevron that opens the list. */
@Composable
internal fun ScopePickerHeader(
    title: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    // The angle animates from its current value, so a quick second tap turns the chevron back
    // midway. At 180 degrees the down chevron points up.
    val rotation by animateFloatAsState(if (expanded) 180f else 0f, label = "chevron")
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(horizontal = spacing(3), vertical = spacing(2)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width the chevron leaves, so a long subtitle is cut
        // with an ellipsis and the icon stays in the row.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            // With a null subtitle only the title shows, and the header is shorter.
            if (subtitle != null) {
                Text(subtitle, style = MaterialTheme.typography.body2, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = null,
            modifier = Modifier.rotate(rotation),
        )
    }
}

/** One scope of the picker, with its radio button. */
@Composable
internal fun ScopePickerItem(
    title: String,
    selected: Boolean,
    enabled: Boolean,
    maxLines: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = spacing(3))
            .alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), maxLines = maxLines, overflow = TextOverflow.Ellipsis)
        // The radio button calls the same onClick as the row, so a tap on either one selects the
        // scope.
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
    }
}
