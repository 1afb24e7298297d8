/*
 * Two popups hand their callbacks straight to the reader.widget popups under renamed parameters,
 * while the audio popup runs a MediaRecorder itself. Its first button press prepares and starts
 * the recorder and puts the state in progress. A ticking effect then refreshes the end time each
 * second so the progress bar moves. The second press stops and releases the recorder and hands the
 * file to onSave. A recorder still held when the popup leaves composition is released on disposal.
 */
package app.reader.widget

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import android.media.MediaRecorder
import android.net.Uri
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import java.io.File
import kotlinx.coroutines.delay
import reader.widget.AudioPopup
import reader.widget.RecordAudioState

// The annotation attachment popups under the parameter names the page composable (PDFPage) calls them by.

/** Asks for a note's text. */
@Composable
fun TextAttachmentPopup(onConfirm: (String) -> Unit, onDismiss: () -> Unit) =
    reader.widget.TextAttachmentPopup(onConfirmClick = onConfirm, onCancelClick = onDismiss)

/** Asks for a web link, under the title [titleResId]. */
@Composable
fun WeblinkAttachmentPopup(@StringRes titleResId: Int, onConfirm: (String) -> Unit, onDismiss: () -> Unit) =
    reader.widget.WeblinkAttachmentPopup(titleResId, onConfirmClick = onConfirm, onCancelClick = onDismiss)

/**
 * Records an audio note from the microphone into the app's cache, up to an hour (RecordAudioState's
 * maximum); the button starts and stops the recording, and a finished recording goes to [onSave].
 */
@Composable
fun AudioAttachmentPopup(onDismiss: () -> Unit, onSave: (Uri) -> Unit) {
    val context = LocalContext.current
    var state by remember { mutableStateOf(RecordAudioState()) }
    var recorder by remember { mutableStateOf<MediaRecorder?>(null) }
    // The file name is fixed once and kept across recompositions, so the Uri given to onSave names
    // the file the recorder wrote.
    val file = remember { File(context.cacheDir, "audio-note-${System.currentTimeMillis()}.m4a") }
    // Keyed on isInProgress, so the loop starts when a recording starts and is cancelled when it
    // stops; it ends early once the duration reaches the maximum.
    LaunchedEffect(state.isInProgress) {
        while (state.isInProgress) {
            delay(1000)
            state = state.copy(endTimeMillis = System.currentTimeMillis())
            if (state.durationMinutes >= state.maxDurationMinutes) break
        }
    }
    // Releases a recorder that is still running when the popup is dismissed mid-recording.
    DisposableEffect(Unit) { onDispose { recorder?.release() } }
    // Duration is the maximum in seconds; with a 60-minute maximum it is 3600.
    AudioPopup(
        title = stringResource(R.string.selection_add_audio),
        onCloseClick = onDismiss,
        progress = state.durationMinutes / state.maxDurationMinutes,
        duration = state.maxDurationMinutes * 60,
        buttonTitle = if (state.isInProgress) "■" else "●",
        onButtonClick = {
            if (!state.isInProgress) {
                // The no-argument MediaRecorder constructor is deprecated on newer Android
                // versions, hence the suppression.
                @Suppress("DEPRECATION")
                recorder = MediaRecorder().apply {
                    // MediaRecorder requires this order: source, output format, encoder, output
                    // file, prepare, then start; calling them out of order throws
                    // IllegalStateException.
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(file.absolutePath)
                    prepare()
                    start()
                }
                val now = System.currentTimeMillis()
                // Start and end are both set to now, so the shown duration begins at zero.
                state = RecordAudioState(isInProgress = true, startTimeMillis = now, endTimeMillis = now)
            } else {
                recorder?.run { stop(); release() }
                // Clearing the reference keeps the disposal effect from releasing the same
                // recorder a second time.
                recorder = null
                state = state.copy(isInProgress = false, endTimeMillis = System.currentTimeMillis())
                onSave(Uri.fromFile(file))
            }
        },
    )
}
