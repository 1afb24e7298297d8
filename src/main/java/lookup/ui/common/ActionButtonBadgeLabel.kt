/*
 * Shows a badge's label as plain text, usable only inside a Row scope.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ActionButtonBadgeLabel(label: String) {
    Text(text = label)
}
