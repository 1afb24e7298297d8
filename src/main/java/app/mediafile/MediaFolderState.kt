/*
 * Holds one immutable snapshot of teaser screen state: loading, teaser text, error.
 */
package app.mediafile

import app.domain.state.ApplicationError

data class MediaFolderState(
    val isLoading: Boolean = false,
    val teaserData: String? = null,
    val error: ApplicationError? = null,
)
