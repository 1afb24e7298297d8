/*
 * Idle, or Active with whether audio is currently playing.
 */
package app.editor

sealed class PlaybackState {
    object Idle : PlaybackState()
    data class Active(val isInProgress: Boolean) : PlaybackState()
}
