/*
 * Shows a message on an error-colored card with a close icon button; dismissal is left to the
 * caller through onDismiss.
 */
package app.ui.error

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.share.spacing
import de.peltetro.lookup.R

/** An error shown inline, above the content, with a button to close it. */
@Composable
fun ErrorCard(message: String, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier is widened to full width and padded by spacing(2) on every side.
    Card(
        modifier = modifier.fillMaxWidth().padding(spacing(2)),
        backgroundColor = MaterialTheme.colors.error,
        contentColor = MaterialTheme.colors.onError,
    ) {
        // Only the start is padded; the icon button's own size spaces the end.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = spacing(3))) {
            // Taking the remaining weight lets long messages wrap while the close button stays at
            // the end.
            Text(text = message, modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            }
        }
    }
}
