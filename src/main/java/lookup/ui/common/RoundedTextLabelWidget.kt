/*
 * Draws text as a pill: a rounded background, a 0.5dp border and horizontal padding, made
 * clickable when a callback is given. ThemedRoundedTextLabel takes its colors from the Material
 * theme and swaps them for the selected state before delegating to RoundedTextLabel.
 */
package lookup.ui.common

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.share.DensityUtils

/**
 * With onClick set, the caller's modifier is clipped to the pill shape, made clickable and padded
 * by spacing before the background is drawn. The touch area therefore reaches spacing beyond the
 * visible pill on every side. Without onClick, the caller's modifier is used as given.
 */
@Composable
fun RoundedTextLabel(
    label: String,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier.Companion,
    onClick: (() -> Unit)? = null,
) {
    // The line height below is 1.3 times this size, so 12sp gives 15.6sp.
    val fontSize = DensityUtils.fontDimensionResource(R.dimen.small)
    // A 50 percent corner radius makes both ends fully round.
    val shape = RoundedCornerShape(50)
    Text(
        text = label,
        modifier = (onClick?.let { clickCallback ->
            modifier.clip(
                shape
            ).clickable(
                onClick = clickCallback
            ).padding(dimensionResource(R.dimen.spacing))
        } ?: modifier
                ).background(
            color = backgroundColor,
            shape = shape
        ).border(
            width = 0.5.dp,
            color = borderColor,
            shape = shape,
        ).padding(horizontal = dimensionResource(R.dimen.spacing_small)),
        color = textColor,
        fontSize = fontSize,
        lineHeight = fontSize * 1.3f
    )
}

/**
 * A selected label fills with onBackground and draws its border and text in background; an
 * unselected one inverts these, so selection shows as an inverted pill.
 */
@Composable
fun ThemedRoundedTextLabel(
    label: String,
    modifier: Modifier = Modifier.Companion,
    selected: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val accentColor = MaterialTheme.colors.onBackground
    val onAccentColor = MaterialTheme.colors.background

    RoundedTextLabel(
        label = label,
        modifier = modifier,
        backgroundColor = if (selected) accentColor else onAccentColor,
        borderColor = if (selected) onAccentColor else accentColor,
        textColor = if (selected) onAccentColor else accentColor,
        onClick = onClick,
    )
}
