package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Buttons used inside popups. */
object Buttons {
    /** Text button showing [label]; nothing when [label] is null. */
    @Composable
    fun labeledButton(modifier: Modifier, label: String?, enabled: Boolean, onClick: () -> Unit) {
        if (label == null) return
        TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
            Text(label, color = MaterialTheme.colors.primary)
        }
    }
}
