/*
 * Holds whether the reader is fullscreen, flipping the flag on each ToggleFullscreen event and
 * ignoring all other events.
 */
package app.annotations.state

import app.reader.bridge.ReaderEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FullscreenController() {
  private val mutableState: MutableStateFlow<HtmlFullscreenControllerState> =
    MutableStateFlow(HtmlFullscreenControllerState())
  val state: StateFlow<HtmlFullscreenControllerState> = mutableState.asStateFlow()

  fun onEvent(event: ReaderEvent) {
    when (event) {
      is ReaderEvent.ToggleFullscreen -> {
        // Copying keeps any other fields, and two toggles in a row restore the starting value.
        mutableState.value = mutableState.value.copy(isFullscreen = !mutableState.value.isFullscreen)
      }

      else -> {}

    }
  }
}
