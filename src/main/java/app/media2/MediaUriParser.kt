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
                    uri = rawUri,
                    itemId = try {
                        parsed.host?.toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        null
                    }
                )
            }

            URLUtil.isValidUrl(parsed.toString()) -> {
                when {
                    (parsed.host == "www.medialib.lp") -> AttachmentUri.MediaLibrary(
                        uri = rawUri,
                        file = parsed.getQueryParameter("file")
                    )
                    else -> when(parsed.lastPathSegment?.let { FileNameUtils.extension(it) }) {
                        "bmp",
                        "gif",
                        "jpg",
                        "png" -> AttachmentUri.VisualMedia.Image(
                            uri = rawUri
                        )

                        "mp4" -> AttachmentUri.VisualMedia.Video(uri = rawUri)

                        else -> AttachmentUri.Unknown(uri = rawUri)
                    }
                }
            }

            else -> AttachmentUri.Unknown(uri = rawUri)
        }

    }
}
