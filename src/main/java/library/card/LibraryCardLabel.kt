/*
 * Holds a label's text with the maximum number of lines to show.
 */
package library.card

data class LibraryCardLabel(
    val text: String,
    val maxLines: Int
)
