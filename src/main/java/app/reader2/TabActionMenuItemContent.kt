/*
 * Renders the contents of one dropdown row for a tab action: the action's icon, a fixed-width gap,
 * then its title text, all tinted with the theme's onBackground color. It is invoked with the
 * enclosing RowScope so the label can use row-only layout modifiers.
 */
package app.reader2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import app.share.DensityUtils
import app.reader2.tabs.TabAction as GarraBexViewModel

/** Content of a dropdown menu entry for a tab action: icon, spacer and label. */
internal class TabActionMenuItemContent(
    private val item: GarraBexViewModel
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // The null content description makes accessibility services skip the icon and rely on the
        // label.
        Icon(
            painterResource(item.iconRes),
            null,
            Modifier.size(dimensionResource(R.dimen.captions_margin)),
            MaterialTheme.colors.onBackground
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.collections_tab_action_spacer)))
        // A weight of 1 gives the label all width left after the icon and spacer. Calling weight
        // needs the RowScope receiver, hence with(rowScope).
        Text(
            text = stringResource(item.titleRes),
            modifier = with(rowScope) { Modifier.weight(1.0f) },
            color = MaterialTheme.colors.onBackground,
            fontSize = DensityUtils.dimensionResource(R.dimen.common_text_s)
        )
    }
}
