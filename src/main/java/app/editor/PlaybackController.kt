/*
 * Plays a recorded audio file for the current document using at most one held MediaPlayer, and
 * exposes Compose-observable PlaybackState. play finds the file by document key and recording id,
 * replaces any earlier player, and its completion listener frees the player and returns to Idle.
 * togglePause, pause and release act on the held player and state.
 */
package app.editor

import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import app.media2.AppFileStorage
import app.reader.ReaderViewModel

/**
 * Controller for audio playback in the editor screen.
 */
class PlaybackController(
    private val viewModel: ReaderViewModel,
) {
    private var player: MediaPlayer? = null
    /**
     * Compose state, so UI reading getState recomposes when setState changes it.
     */
    private val state = run {
        mutableStateOf<PlaybackState>(
            // initial value
            PlaybackState.Idle,
        )
    }

    fun getState(): PlaybackState = state.value

    fun play(recordingId: Long) {
        val file = AppFileStorage.mediaFile(
            viewModel.context,
            viewModel.documentKey,
            recordingId,
        )
        // A missing file leaves the player and state unchanged.
        if (file.exists()) {
            setState(PlaybackState.Active(true))
            
            // Stop any existing playback
            player?.stop()
            player?.release()
            
            // When create returns null, the player is cleared and the state goes back to Idle,
            // undoing the Active set above.
            val mp = MediaPlayer.create(
                viewModel.context,
                Uri.fromFile(file),
            ) ?: run {
                this@PlaybackController.player = null
                setState(PlaybackState.Idle)
                return
            }
            
            mp.start()
            // When playback ends on its own, the player frees itself, so later calls find no
            // player.
            mp.setOnCompletionListener { mp ->
                mp.release()
                this@PlaybackController.player = null
                this@PlaybackController.setState(PlaybackState.Idle)
            }
            
            this@PlaybackController.player = mp
        }
    }

    fun stop() {
        player?.release()
        player = null
    }

    fun togglePause() {
        val current = getState()
        // Acts only while Active and holding a player; for example, Active(true) becomes
        // Active(false) and back.
        if (current is PlaybackState.Active) {
            player?.let { mp ->
                if (mp.isPlaying) {
                    mp.pause()
                    setState(current.copy(false))
                } else {
                    mp.start()
                    setState(current.copy(true))
                }
            }
        }
    }

    fun pause() {
        val current = getState()
        if (current is PlaybackState.Active) {
            player?.let { mp ->
                mp.pause()
                // Rewinds to the start, so a later start plays from the beginning.
                mp.seekTo(0)
                setState(current.copy(false))
            }
        }
    }

    fun release() {
        pause()
        player?.release()
        player = null
        setState(PlaybackState.Idle)
    }

    private fun setState(newState: PlaybackState) {
        state.value = newState
    }
}
