/*
 * Renders the audio popup for the current page, but only while the view model reports a Ready
 * state. In that state, the button label and the action toggle between play and pause according to
 * isPlaying. Pressing stop or the app going to the background both stop playback and call
 * onDismiss.
 */
package reader.widget

import de.peltetro.lookup.R as Res
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.share.onBackgroundEvent

@Composable
fun PlayAudioPopup(viewModel: PlayAudioViewModel, onDismiss: () -> Unit) {
    val playState = viewModel.getState()

    // Because of this early return, the background handler below is registered only while the
    // state is Ready.
    if (playState !is PlayAudioState.Ready) {
        return
    }

    audioPopup(
        title = stringResource(Res.string.current_page),
        onStopClick = {
            viewModel.stop()
            onDismiss()
        },
        progress = playState.progress,
        totalSeconds = playState.durationSeconds,
        playButtonText = stringResource(if (playState.isPlaying) Res.string.pause_this_page else Res.string.play_this_page),
        onPlayPauseClick = {
            if (playState.isPlaying) {
                // isPlaying is read from the state captured when this composed. The label and the
                // action therefore always agree with each other.
                viewModel.pause()
            } else {
                viewModel.play()
            }
        }
    )

    onBackgroundEvent {
        viewModel.stop()
        onDismiss()
    }
}
