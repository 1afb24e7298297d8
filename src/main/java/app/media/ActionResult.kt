package app.media

import app.domain.state.ApplicationError
import app.model2.MediaEntry

/** A one-off outcome the media tab reacts to once. */
sealed class ActionResult {
    data class Error(val error: ApplicationError) : ActionResult()

    /** Open this file's page. */
    data class Navigate(val file: MediaEntry.FileEntry) : ActionResult()
}
