/*
 * Owns one MediaPlayer for a given Uri and exposes its playback as a PlayAudioState held in
 * Compose state. Loading starts at construction in viewModelScope: the state goes from Idle to
 * Loading, the player is prepared off the main thread, and then Ready carries the duration. play,
 * pause and stop drive the player and rewrite the Ready state. play also starts a polling loop
 * that copies the player position into the state until isPlaying turns false. Instances come from
 * the nested assisted factory, and the player is released in onCleared.
 */
package reader.widget

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlin.math.roundToLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayAudioPopupViewModel @AssistedInject constructor(
    @Assisted uri: Uri,
    application: Application,
) : AndroidViewModel(application) {
    private val state = mutableStateOf<PlayAudioState>(PlayAudioState.Idle)
    /**
     * Assigned only after a successful prepare, so it stays uninitialized during Loading or after
     * a failed load. pause, play and stop use it directly and cast the state to Ready, so they
     * must only be called once the state is Ready.
     */
    private lateinit var mediaPlayer: MediaPlayer

    init {
        val context = getApplication<Application>()
        viewModelScope.launch {
            updateState(PlayAudioState.Loading)
            val player =
                MediaPlayer().apply {
                    setAudioAttributes(
                        AudioAttributes
                            .Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build(),
                    )
                }
            // prepare blocks, so it runs on Dispatchers.IO. Any failure releases the half-built
            // player and leaves the state at Loading. A CancellationException is rethrown so
            // coroutine cancellation still propagates.
            try {
                withContext(Dispatchers.IO) {
                    player.setDataSource(context, uri)
                    player.prepare()
                }
            } catch (e: Exception) {
                player.release()
                if (e is CancellationException) throw e
                return@launch
            }
            mediaPlayer = player
            // On completion the state becomes a fresh Ready with position 0 and isPlaying false,
            // which ends the polling loop started by play.
            mediaPlayer.setOnCompletionListener {
                updateState(PlayAudioState.Ready(durationMillis = mediaPlayer.duration))
            }
            updateState(PlayAudioState.Ready(durationMillis = mediaPlayer.duration))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Returns early when loading never finished or failed, because then no player exists to
        // stop or release.
        if (!::mediaPlayer.isInitialized) return
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
    }

    fun getState() = state.value

    fun pause() {
        mediaPlayer.pause()
        state.value = (getState() as PlayAudioState.Ready).copy(isPlaying = false)
    }

    fun play() {
        mediaPlayer.start()
        state.value = (getState() as PlayAudioState.Ready).copy(isPlaying = true)
        // Each pass re-reads the state. pause, stop and completion all replace it with isPlaying
        // false, which ends the loop on its next check. The delay rounds 1000/30 ≈ 33.3 down to 33
        // ms.
        viewModelScope.launch {
            while ((getState() as PlayAudioState.Ready).isPlaying) {
                updateState((getState() as PlayAudioState.Ready).copy(positionMillis = mediaPlayer.currentPosition))
                // About 30 position updates per second
                delay((1000f / 30f).roundToLong())
            }
        }
    }

    /**
     * Pausing and seeking to 0, rather than calling MediaPlayer.stop, keeps the player prepared so
     * play can start it again without another prepare. The new Ready has position 0 and isPlaying
     * false.
     */
    fun stop() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        mediaPlayer.seekTo(0)
        state.value = PlayAudioState.Ready(durationMillis = mediaPlayer.duration)
    }

    private fun updateState(playAudioState: PlayAudioState) {
        state.value = playAudioState
    }

    companion object {
        /**
         * Builds a factory that ignores modelClass and always returns the assisted-injected view
         * model for this uri. The unchecked cast holds only when the caller requests
         * PlayAudioPopupViewModel.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            uri: Uri,
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>) = assistedFactory.create(uri) as T
            }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(uri: Uri): PlayAudioPopupViewModel
    }
}
