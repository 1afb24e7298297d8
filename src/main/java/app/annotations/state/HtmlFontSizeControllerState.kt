/*
 * Snapshot of the font size, its allowed range and whether data has arrived, with checks for a
 * size outside that range.
 */
package app.annotations.state

data class HtmlFontSizeControllerState(
  val fontSize: Int? = null,
  val fontSizeRestrictions: FontSizeRestrictions? = null,
  val initialized: Boolean = false,
) {
  val isBelowMin: Boolean
    get() {
      // A missing size or range counts as within bounds, so size 30 with no restrictions gives
      // false.
      val fontSize = fontSize ?: return false
      val restrictions = fontSizeRestrictions ?: return false
      return fontSize < restrictions.minFontSize
    }

  val isAboveMax: Boolean
    get() {
      val fontSize = fontSize ?: return false
      val restrictions = fontSizeRestrictions ?: return false
      return fontSize > restrictions.maxFontSize
    }
}
