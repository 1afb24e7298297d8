/*
 * Three states of loading a media file's metadata: still loading, a search result, or an
 * application error.
 */
package app.mediafile

import app.domain.state.ApplicationError
import app.model2.SearchResult

/** Loading a media file's metadata. */
sealed class MetadataState {
    data object Loading : MetadataState()

    data class Ready(val result: SearchResult) : MetadataState()

    data class Failed(val error: ApplicationError) : MetadataState()
}
