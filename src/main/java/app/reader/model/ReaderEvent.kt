/*
 * Lists the actions a reader can request: dismissing, or opening a page, link, media item or media
 * library.
 */
package app.reader.model

sealed class ReaderEvent {
    object Dismiss : ReaderEvent()
    data class OpenPage(val page: Int) : ReaderEvent()
    data class OpenLink(val url: String) : ReaderEvent()
    data class OpenMedia(val id: Long) : ReaderEvent()
    data class OpenMediaLibrary(val fileName: String?) : ReaderEvent()
}
