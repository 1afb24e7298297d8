/*
 * Runs the given column content directly in the caller's column scope and adds no layout of its
 * own.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
private fun ColumnScope.InfoButtonDropDownContent(content: @Composable (ColumnScope.() -> Unit)) {
    content()
}
