package app.mediafile

import app.model2.MediaFileDownload

/** A one-off event of the media file page. */
sealed class ScreenEvent {
    /** Open the downloaded file in another app. */
    data class OpenFile(val value: MediaFileDownload) : ScreenEvent()

    /** The downloaded file is gone, or no app could open it. */
    data object FileMissing : ScreenEvent()

    /** The download is still running. */
    data object ShowProgress : ScreenEvent()
}
