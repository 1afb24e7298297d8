package messages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.share.spacing

/** A message across the page; a tap on it carries out [onClick]. */
@Composable
fun MessageBanner(message: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        message,
        modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.primary)
            .clickable(onClick = onClick)
            .padding(horizontal = spacing(3), vertical = spacing(2)),
        color = MaterialTheme.colors.onPrimary,
    )
}

/** An error message across the page; a tap on it carries out [onClick]. */
@Composable
fun ErrorBanner(message: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        message,
        modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.error)
            .clickable(onClick = onClick)
            .padding(horizontal = spacing(3), vertical = spacing(2)),
        color = MaterialTheme.colors.onError,
    )
}
