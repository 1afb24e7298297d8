package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R

/** The shadow of a card (list cards such as bookmarks), [elevation] in dp, with the cards' rounded corners. */
fun Modifier.cardShadow(elevation: Float): Modifier = composed {
    shadow(elevation.dp, RoundedCornerShape(dimensionResource(R.dimen.corner_radius)), clip = false)
}

/** A card's surface: the theme's surface colour, clipped to the cards' rounded corners. */
fun Modifier.cardBackground(): Modifier = composed {
    val shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
    clip(shape).background(MaterialTheme.colors.surface, shape)
}
