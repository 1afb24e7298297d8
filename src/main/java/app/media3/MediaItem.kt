/*
 * Declares a sealed media item type and its network variant, which carries a URL, metadata, a MIME
 * type and an optional DRM configuration.
 */
package app.media3

import androidx.media3.common.MediaMetadata

sealed interface MediaItem : BaseMediaItem {
    data class NetworkMediaItem(
        val url: String,
        override val mediaMetadata: MediaMetadata = MediaMetadata.EMPTY,
        override val mimeType: String = "",
        val drmConfiguration: androidx.media3.common.MediaItem.DrmConfiguration? = null
    ) : MediaItem
}
