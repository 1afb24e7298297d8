/*
 * Locates a titled page by file id and word index.
 */
package app.annotations.state

data class PrintedPage(
    val fileId: String,
    val wordIndex: Int,
    val title: String
)
