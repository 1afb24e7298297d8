/*
 * Draws one library-card action as a Material icon button whose icon is tinted with the theme's
 * primary colour and sized by a dimension resource; the caller supplies the painter, modifier,
 * enabled flag and click handler.
 */
package app.library.card

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import de.peltetro.lookup.R

/** Icon button on a library card (favourite, download, ...). */
@Composable
fun LibraryCardActionButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // When enabled is false the button ignores taps; the icon has no content description, so the
    // caller's context must give the action its meaning.
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(
            painter = icon,
            contentDescription = null,
            tint = MaterialTheme.colors.primary,
            modifier = Modifier.size(dimensionResource(R.dimen.list_icon_size)),
        )
    }
}
