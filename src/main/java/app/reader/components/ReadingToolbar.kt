package app.reader.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.editor.ConcurrentReadingController.ExpiryState
import app.share.readableError
import de.peltetro.lookup.R

/**
 * The concurrent-reading gate of a reader screen. While the screen is shown the reading time is
 * counted ([onStarted], [onStopped]). When the claimed time runs low a bar counts down and offers
 * to go on reading ([onContinue] claims more time); when it has run out, or could not be extended,
 * a dialog closes the reader ([onBack]).
 */
@Composable
fun ReadingToolbar(
    state: ExpiryState,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onStarted: () -> Unit,
    onStopped: () -> Unit,
) {
    DisposableEffect(Unit) {
        onStarted()
        onDispose { onStopped() }
    }
    when (state) {
        ExpiryState.Normal -> Unit
        is ExpiryState.Expiring -> Surface(elevation = 4.dp) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "%d:%02d".format(state.secondsLeft / 60, state.secondsLeft % 60),
                    style = MaterialTheme.typography.subtitle1,
                )
                TextButton(onClick = onContinue) { Text(stringResource(R.string.continue_reading_message)) }
            }
        }
        ExpiryState.Expired -> AlertDialog(
            onDismissRequest = onBack,
            text = { Text(stringResource(R.string.maximumResourcesReached)) },
            confirmButton = { TextButton(onClick = onBack) { Text(stringResource(R.string.close)) } },
        )
        is ExpiryState.FailedToExtend -> AlertDialog(
            onDismissRequest = onBack,
            title = { Text(stringResource(R.string.maximumResourcesReached)) },
            text = { Text(state.error.readableError()) },
            confirmButton = { TextButton(onClick = onBack) { Text(stringResource(R.string.close)) } },
        )
    }
}
