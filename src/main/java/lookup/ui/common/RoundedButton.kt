/*
 * Draws a text label as a pill-shaped button in the primary colour that calls onClick when tapped.
 */
package lookup.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R
import app.share.DensityUtils

@Composable
fun RoundedButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // clip comes first so the background and the click ripple follow the rounded shape. The
    // horizontal padding reuses the corner radius, which keeps the text clear of the curves.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.button_radius)))
            .background(MaterialTheme.colors.primary)
            .clickable(onClick = onClick)
            .padding(
                horizontal = dimensionResource(R.dimen.button_radius),
                vertical = 2.dp,
            ),
        color = MaterialTheme.colors.onPrimary,
        fontSize = DensityUtils.fontDimensionResource(R.dimen.button_text),
    )
}
