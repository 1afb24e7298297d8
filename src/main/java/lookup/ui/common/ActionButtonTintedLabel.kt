/*
 * Draws an icon whose content description is the label, tinted with the given color, or with the
 * same color at 38% opacity when tinted is false.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Composable
private fun BoxScope.ActionButtonTintedLabel(tinted: Boolean, color: Color, painter: Painter, label: String) {
    Icon(painter = painter, contentDescription = label, tint = if (tinted) color else color.copy(alpha = 0.38f))
}
