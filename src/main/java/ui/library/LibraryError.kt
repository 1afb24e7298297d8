/*
 * Library failures: either a wrapped reader ApplicationError or a single sync failure.
 */
package ui.library

import app.domain.state.ApplicationError

sealed class LibraryError {
  data class ReaderError(val sourceError: ApplicationError): LibraryError()
  data object SyncError: LibraryError()
}
