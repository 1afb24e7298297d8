/*
 * Wraps a Material button whose enablement and content follow the loading flag; the caller's
 * modifier is always made full width.
 */
package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Full-width button that shows a progress indicator instead of its text while [isLoading]. */
@Composable
fun LoadingButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
) {
    // Disabled while loading, so repeated taps do not fire onClick again.
    Button(onClick = onClick, enabled = enabled && !isLoading, modifier = modifier.fillMaxWidth()) {
        if (isLoading) {
            // Sized small and colored onPrimary to sit inside the button where the text would be.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colors.onPrimary, strokeWidth = 2.dp)
        } else {
            Text(text)
        }
    }
}
