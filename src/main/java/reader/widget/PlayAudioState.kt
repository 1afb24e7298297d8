/*
 * Models playback as Idle, Loading or Ready; Ready derives a progress fraction and whole seconds
 * from its millisecond fields.
 */
package reader.widget

import kotlin.math.roundToInt

sealed class PlayAudioState {
    object Idle : PlayAudioState()

    object Loading : PlayAudioState()

    data class Ready(
        val positionMillis: Int = 0,
        val durationMillis: Int = 0,
        val isPlaying: Boolean = false,
    ) : PlayAudioState() {
        /**
         * Zero duration gives 0 instead of dividing by zero. For example, 1500 of 3000 ms gives
         * 0.5, and 1500 ms rounds to 2 seconds.
         */
        val progress = if (durationMillis == 0) 0f else positionMillis.toFloat() / durationMillis
        val durationSeconds = (durationMillis / 1_000f).roundToInt()
    }
}
