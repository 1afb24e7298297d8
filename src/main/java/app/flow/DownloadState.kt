/*
 * Describes a download as progressing, failed with an error, or finished.
 */
package app.flow

import app.domain.state.ApplicationError

internal sealed class DownloadState {
    data class Downloading(val progress: Int) : DownloadState()
    data class Failed(val error: ApplicationError) : DownloadState()
    data object Finished : DownloadState()
}
