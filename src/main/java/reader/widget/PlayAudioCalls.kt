package reader.widget

import androidx.compose.runtime.Composable

/** The view model of the audio player popup, under the name its screens use. */
typealias PlayAudioViewModel = PlayAudioPopupViewModel

/**
 * The audio player popup: [progress] is the part played (0 to 1) of [totalSeconds];
 * [onStopClick] closes the player, [onPlayPauseClick] pauses or resumes it.
 */
@Composable
fun audioPopup(
    title: String,
    onStopClick: () -> Unit,
    progress: Float,
    totalSeconds: Int,
    playButtonText: String,
    onPlayPauseClick: () -> Unit,
) {
    // Only renames the arguments: onStopClick becomes the popup's close action and totalSeconds
    // its duration; nothing else changes.
    AudioPopup(
        title = title,
        onCloseClick = onStopClick,
        progress = progress,
        duration = totalSeconds,
        buttonTitle = playButtonText,
        onButtonClick = onPlayPauseClick,
    )
}
