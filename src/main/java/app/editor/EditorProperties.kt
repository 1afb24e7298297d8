package app.editor

/** The brush setting whose popup the drawing tools show. */
enum class BrushProperty { None, Thickness, Opacity, Color }

/** The text-box setting whose popup the text tool shows. */
enum class TextProperty { None, FontSize, FontColor, BorderThickness, BorderColor, BackgroundColor }

/** A request to show the search result at [position] (the reader's page list index). */
data class LibraryView(val position: Int) {
    val pageIndex: Int get() = position
}
