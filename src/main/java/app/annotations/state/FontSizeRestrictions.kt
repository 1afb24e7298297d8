package app.annotations.state

/** The font sizes the HTML reader allows for the open document (from the reader page's state). */
data class FontSizeRestrictions(
    val minFontSize: Int,
    val maxFontSize: Int,
)
