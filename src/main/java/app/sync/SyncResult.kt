package app.sync

import app.domain.result.Result
import app.domain.state.ApplicationError

/**
 * error reflects librarySyncResult only; readerError is carried separately.
 */
data class SyncResult(
        val librarySyncResult: Result<*>,
        val readerError: ApplicationError.ApiError?,
) {
    /** The library sync's error, or null when it succeeded. */
    val error: ApplicationError?
        get() = (librarySyncResult as? Result.Error)?.error
}

