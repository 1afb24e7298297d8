/*
 * Holds the metadata load state, optional download and pending event as one immutable screen
 * value; metadataPath yields a snippet result's title, else null.
 */
package app.mediafile

import app.model2.MediaFileDownload
import app.model2.SearchResult

data class MediaFileScreenState(
    val metadataState: MetadataState,
    val download: MediaFileDownload? = null,
    val event: ScreenEvent? = null
) {
    val metadataPath: String?
        get() = when (val state = metadataState) {
            is MetadataState.Ready -> when (val result = state.result) {
                is SearchResult.SnippetResult -> result.title
                else -> null
            }
            else -> null
        }
}
