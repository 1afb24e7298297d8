/*
 * Tracks the reader's HTML font size and its allowed range, and turns user actions and reader
 * events into font size changes. The size comes from user preferences and the min/max from the JS
 * reader state. The two are combined into a StateFlow the action methods read synchronously.
 */
package app.annotations.state

import androidx.lifecycle.viewModelScope
import app.htmlreader.HtmlReaderViewModel
import app.htmlreader.PageAction
import app.reader.bridge.ReaderEvent
import model.JsReaderState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FontSizeController(private val viewModel: HtmlReaderViewModel) {
  private val fontSizeFlow = viewModel.userPreferencesRepository.userPreferences.map {
    it.htmlFontSize

  }
  private val fontSizeState: MutableStateFlow<FontSizeRestrictions?> = MutableStateFlow(null)
  /**
   * Started eagerly so state.value is current when the action methods run. fontSizeState holds
   * null from the start, so the default uninitialized state stays only until the preferences flow
   * first emits.
   */
  val state: StateFlow<HtmlFontSizeControllerState> = combine(fontSizeFlow, fontSizeState) { f, r ->
    HtmlFontSizeControllerState(
      fontSize = f,
      fontSizeRestrictions = r,
      initialized = true,
    )
  }.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, HtmlFontSizeControllerState())

  fun decreaseFontSize() {
    // Does nothing until a size is known; from 14 the event carries 13.
    val currentFontSize = state.value.fontSize ?: return
    viewModel.resetEvents()
    viewModel.removeEvent(
      PageAction.DecreaseFontSize(currentFontSize - 1)
    )
  }

  fun increaseFontSize() {
    val currentFontSize = state.value.fontSize ?: return
    viewModel.resetEvents()
    // From 14 this passes 15.
    viewModel.removeEvent(PageAction.DecreaseFontSize(currentFontSize + 1))
  }

  fun onEvent(event: ReaderEvent) {
    when (event) {
      is ReaderEvent.SaveFontSize -> {
        // The save suspends, so it is launched in viewModelScope and is cancelled along with the
        // view model.
        viewModel.viewModelScope.launch {
          viewModel.userPreferencesRepository.saveFontSize(event.size)
        }
      }

      else -> {}
    }
  }

  fun updateState(state: JsReaderState) {
    // Only the range is set here; the size itself still comes from preferences.
    fontSizeState.value = FontSizeRestrictions(state.minFontSize, state.maxFontSize)
  }
}
