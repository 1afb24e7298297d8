package app.media3

import k2.B_2
import k2.H_2

sealed interface MediaItem : BaseMediaItem {
    data class NetworkMediaItem(
        val url: String,
        override val mediaMetadata: H_2 = H_2.K,
        override val mimeType: String = "",
        val drmConfiguration: B_2.f_2? = null
    ) : MediaItem
}
