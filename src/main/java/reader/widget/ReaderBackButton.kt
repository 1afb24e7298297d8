/*
 * Draws a tappable back icon, centered in a fixed-size box, tinted with the theme's onBackground
 * color and passed through autoMirrored, and calls onClick when tapped.
 */
package reader.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.util.autoMirrored

@Composable
fun ReaderBackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The box size sets the touch area, apart from the icon's own size. With indication set to
    // null, no press feedback is drawn, and the remembered interaction source keeps one instance
    // across recompositions.
    Box(
        modifier = modifier
            .size(dimensionResource(2131166098))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // With contentDescription null, accessibility services get no label for this button.
        Icon(
            painter = painterResource(2131231082),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(2131165275)).autoMirrored(),
            tint = MaterialTheme.colors.onBackground,
        )
    }
}
