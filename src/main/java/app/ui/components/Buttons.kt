/*
 * Thin wrappers giving material3 text buttons, outlined buttons and a top bar one label and one
 * click handler each.
 */
package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.peltetro.lookup.R
import lookup.ui.common.actionButton
import lookup.ui.common.topAppBar

@Composable
fun ActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }
}

@Composable
fun OutlinedButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The qualified name calls the library button rather than recursing into this file's own
    // OutlinedButton.
    androidx.compose.material3.OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(label) }
}

@Composable
fun TopAppBar(title: String, onActionClick: () -> Unit, modifier: Modifier = Modifier) {
    // The bar gets exactly one action: a close icon that calls onActionClick.
    topAppBar(title, modifier, actions = listOf { actionButton(R.drawable.ic_close, onClick = onActionClick) })
}
