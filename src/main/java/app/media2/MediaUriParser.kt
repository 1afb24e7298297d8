/*
 * Classifies a raw attachment string into an AttachmentUri variant: the custom media scheme first,
 * then valid URLs split by host and by the extension of the last path segment, with Unknown as the
 * fallback for everything else.
 */
package app.media2

import android.net.Uri
import android.webkit.URLUtil
import app.model2.AttachmentUri

object MediaUriParser {

    fun parse(rawUri: String) : AttachmentUri {
        val parsed = Uri.parse(rawUri)
        return when {
            parsed.scheme == "media" -> {
                AttachmentUri.MediaContent(
                    rawUri = rawUri,
                    mediaId = try {
                        parsed.host?.toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        null
                    }
                )
            }

            // Anything URLUtil rejects, such as a bare path, becomes Unknown.
            URLUtil.isValidUrl(parsed.toString()) -> {
                when {
                    (parsed.host == "www.medialib.lp") -> AttachmentUri.MediaLibrary(
                        rawUri = rawUri,
                        fileName = parsed.getQueryParameter("file")
                    )
                    else -> when(parsed.lastPathSegment?.let { FileNameUtils.extension(it) }) {
                        "bmp",
                        "gif",
                        "jpg",
                        "png" -> AttachmentUri.VisualMedia.Image(
                            rawUri = rawUri
                        )

                        "mp4" -> AttachmentUri.VisualMedia.Video(rawUri = rawUri)

                        else -> AttachmentUri.Unknown(rawUri = rawUri)
                    }
                }
            }

            else -> AttachmentUri.Unknown(rawUri = rawUri)
        }

    }
}
