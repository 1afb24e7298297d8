/*
 * Immutable fullscreen flag, which starts out not fullscreen.
 */
package app.annotations.state

data class HtmlFullscreenControllerState(
  val isFullscreen: Boolean = false
)
