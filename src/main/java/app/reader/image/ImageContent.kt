/*
 * Draws the viewer's painter as a decorative image with no content description, scaled by
 * contentScale, which fits the whole image inside its bounds unless changed.
 */
package app.reader.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** The image of the viewer, scaled into its bounds. */
@Composable
internal fun ImageContent(painter: Painter, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    Image(painter = painter, contentDescription = null, modifier = modifier, contentScale = contentScale)
}
