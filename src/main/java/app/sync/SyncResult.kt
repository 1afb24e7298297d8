package app.sync

import app.domain.result.Result
import app.domain.state.ApplicationError

data class SyncResult(
        val librarySyncResult: Result<*>,
        val readerError: ApplicationError.ApiError?,
)
