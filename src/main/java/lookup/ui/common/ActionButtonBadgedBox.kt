/*
 * Draws a small badge filled with the theme's primary color, with its text drawn by
 * ActionButtonBadgeLabel inside the badge's row content.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Badge
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun BoxScope.ActionButtonBadgedBox(label: String) {
    // The offset moves the badge 4 dp left and 4 dp down from where the box places it.
    Badge(modifier = Modifier.offset(x = (-4).dp, y = 4.dp), backgroundColor = MaterialTheme.colors.primary) {
        ActionButtonBadgeLabel(label)
    }
}
