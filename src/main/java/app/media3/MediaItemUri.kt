/*
 * Converts a media item to a URI by parsing a network item's URL as it is.
 */
package app.media3

import android.content.Context
import android.net.Uri

fun MediaItem.toUri(context: Context): Uri = when (this) {
    is MediaItem.NetworkMediaItem -> {
        Uri.parse(url)
    }
}
