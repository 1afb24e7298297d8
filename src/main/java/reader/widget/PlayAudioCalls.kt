package reader.widget

import androidx.compose.runtime.Composable

/** The view model of the audio player popup, under the name its screens use. */
typealias PlayAudioViewModel = PlayAudioPopupViewModel

/**
 * The audio player popup: [elapsedSeconds] is the part played (0 to 1) of [totalSeconds];
 * [onStopClick] closes the player, [onPlayPauseClick] pauses or resumes it.
 */
@Composable
fun audioPopup(
    title: String,
    onStopClick: () -> Unit,
    elapsedSeconds: Float,
    totalSeconds: Int,
    playButtonText: String,
    onPlayPauseClick: () -> Unit,
) {
    AudioPopup(
        title = title,
        onCloseClick = onStopClick,
        progress = elapsedSeconds,
        duration = totalSeconds,
        buttonTitle = playButtonText,
        onButtonClick = onPlayPauseClick,
    )
}
