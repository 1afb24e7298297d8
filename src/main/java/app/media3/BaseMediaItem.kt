package app.media3

import androidx.media3.common.MediaMetadata

/** What a player needs of a media item: its metadata and MIME type. */
interface BaseMediaItem {
    val mediaMetadata: MediaMetadata
    val mimeType: String
}
