/*
 * Stateless dialogs and bars of the reader screen. Each one only draws its controls and reports
 * the user's choice through its callbacks, so the caller decides when to show or hide it. The
 * bookmark dialog alone keeps state: the text being typed.
 */
package app.reader.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.share.spacing
import de.peltetro.lookup.R

/**
 * Tapping outside or pressing back counts as cancel, so both reach onDismiss; only the OK button
 * reaches onConfirm.
 */
@Composable
fun ContinueReadingDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.continue_reading_message)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

@Composable
fun BookmarkDialog(text: String = "", onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The typed text survives a configuration change. text only seeds it on the first composition,
    // so a new text passed while the dialog is shown does not replace what was typed.
    var input by rememberSaveable { mutableStateOf(text) }
    // OK hands over the input as it stands, which may be empty or unchanged; closing the dialog is
    // left to the callbacks.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.tab_bookmarks)) },
        text = { OutlinedTextField(value = input, onValueChange = { input = it }, singleLine = true) },
        confirmButton = { TextButton(onClick = { onConfirm(input) }) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/**
 * currentIndex is zero-based and shown one-based: index 0 of 3 shows 1/3 with previous disabled,
 * and index 2 of 3 shows 3/3 with next disabled.
 */
@Composable
fun LinkNavigationBar(
    currentIndex: Int,
    count: Int,
    onOpen: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier, color = MaterialTheme.colors.surface, elevation = 4.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(painterResource(R.drawable.ic_close), null) }
            IconButton(onClick = onPrevious, enabled = currentIndex > 0) { Icon(painterResource(R.drawable.ic_arrow_previous), null) }
            Text("${currentIndex + 1}/$count", modifier = Modifier.padding(horizontal = spacing(2)))
            IconButton(onClick = onNext, enabled = currentIndex < count - 1) { Icon(painterResource(R.drawable.ic_arrow_next), null) }
            IconButton(onClick = onOpen) { Icon(painterResource(R.drawable.ic_open_in_new), null) }
        }
    }
}

/**
 * isPlaying only picks the pause or play icon; the same onPlayPause runs either way, so the caller
 * toggles playback.
 */
@Composable
fun AudioPlayerControls(
    modifier: Modifier,
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    onStop: () -> Unit,
    onClose: () -> Unit,
) {
    Surface(modifier = modifier, shape = MaterialTheme.shapes.medium, elevation = 4.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onPlayPause) { Icon(painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play), null) }
            IconButton(onClick = onStop) { Icon(painterResource(R.drawable.ic_stop_selected), null) }
            IconButton(onClick = onClose) { Icon(painterResource(R.drawable.ic_close), null) }
        }
    }
}
