/*
 * Draws a route's icon, switching drawable and tint with the selection, and overlays a small
 * circular dot when visible is true. Everything sits in one Box so the dot can be aligned to its
 * top-end corner.
 */
package app.di

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

// Icon of a bottom navigation item, with an optional dot badge in the top corner.
internal class NavItemLabelContent(
    private val selected: Boolean,
    private val route: Route,
    private val visible: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        drawContent()
    }

    @Composable
    fun drawContent() {
        val modifier = Modifier
        val alignment = Alignment
        Box(modifier) {
            if (selected) {
                val iconModifier = modifier
                // When selected, uses the route's selected drawable tinted primary; otherwise the
                // plain drawable tinted onBackground. Neither icon has a content description.
                Icon(painterResource(route.selectedIconRes), null, iconModifier, MaterialTheme.colors.primary)
            } else {
                Icon(painterResource(route.iconRes), null, tint = MaterialTheme.colors.onBackground)
            }
            if (visible) {
                // From the top-end corner the dot shifts 4dp left and 2dp down. Its size comes
                // from a dimension resource, and clipping before the background means only the
                // circle is filled.
                val badgeModifier = modifier.offset(Dp(-4f), Dp(2f))
                    .size(dimensionResource(2131165267))
                    .clip(CircleShape)
                val badgeColor: Color
                // The dot takes the opposite colour to the icon tint, for example onBackground
                // when the icon is tinted primary.
                if (selected) {
                    badgeColor = MaterialTheme.colors.onBackground
                } else {
                    badgeColor = MaterialTheme.colors.primary
                }
                Spacer(badgeModifier.background(badgeColor).align(alignment.TopEnd))
            }
        }
    }
}
